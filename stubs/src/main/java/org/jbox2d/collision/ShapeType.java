// Stand-in for JBox2D 2.0's ShapeType (served by no registry): the kinds of shape a body may hold.
package org.jbox2d.collision;

public enum ShapeType {
	POLYGON_SHAPE
}
