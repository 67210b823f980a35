// Stand-in for JBox2D 2.0's PolygonShape (served by no registry): a polygon's vertices in body coordinates.
package org.jbox2d.collision;

import org.jbox2d.common.Vec2;

public class PolygonShape extends Shape {
	private final Vec2[] mVertices;

	public PolygonShape(PolygonDef def) {
		super(ShapeType.POLYGON_SHAPE);
		mVertices = new Vec2[def.vertices.length];
		for (int i = 0; i < mVertices.length; i++) {
			mVertices[i] = new Vec2().set(def.vertices[i]);
		}
	}

	public int getVertexCount() {
		return mVertices.length;
	}

	public Vec2[] getVertices() {
		return mVertices;
	}
}
