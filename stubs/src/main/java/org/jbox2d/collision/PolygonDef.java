// Stand-in for JBox2D 2.0's PolygonDef (served by no registry): the outline and density of a box shape.
package org.jbox2d.collision;

import org.jbox2d.common.Vec2;

public class PolygonDef {
	public float density = 0.0f;
	Vec2[] vertices = new Vec2[0];

	/** A box centred on the body, given by its half-width and half-height. */
	public void setAsBox(float hx, float hy) {
		vertices = new Vec2[] { new Vec2(-hx, -hy), new Vec2(hx, -hy), new Vec2(hx, hy), new Vec2(-hx, hy) };
	}
}
