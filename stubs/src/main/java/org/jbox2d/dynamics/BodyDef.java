// Stand-in for JBox2D 2.0's BodyDef (served by no registry): where World.createBody places a body.
package org.jbox2d.dynamics;

import org.jbox2d.common.Vec2;

public class BodyDef {
	public Vec2 position = new Vec2();
}
