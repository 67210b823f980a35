// Stand-in for JBox2D 2.0's Shape (served by no registry): one shape of a body, linked to the next.
package org.jbox2d.collision;

public abstract class Shape {
	private final ShapeType mType;
	private Shape mNext;

	protected Shape(ShapeType type) {
		mType = type;
	}

	public ShapeType getType() {
		return mType;
	}

	public Shape getNext() {
		return mNext;
	}

	public void setNext(Shape next) {
		mNext = next;
	}
}
