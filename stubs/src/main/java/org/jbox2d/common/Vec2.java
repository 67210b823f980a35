// Stand-in for JBox2D 2.0's Vec2 (served by no registry): a 2D vector with the members the game calls.
package org.jbox2d.common;

public class Vec2 {
	public float x;
	public float y;

	public Vec2() {
		this(0.0f, 0.0f);
	}

	public Vec2(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public Vec2 set(float x, float y) {
		this.x = x;
		this.y = y;
		return this;
	}

	public Vec2 set(Vec2 v) {
		return set(v.x, v.y);
	}

	public void setZero() {
		set(0.0f, 0.0f);
	}

	public Vec2 add(Vec2 v) {
		return new Vec2(x + v.x, y + v.y);
	}

	public Vec2 sub(Vec2 v) {
		return new Vec2(x - v.x, y - v.y);
	}

	public Vec2 mulLocal(float a) {
		x *= a;
		y *= a;
		return this;
	}

	public float length() {
		return (float) Math.sqrt(x * x + y * y);
	}

	/** Scales this vector to unit length and returns its former length; a zero vector stays zero. */
	public float normalize() {
		float length = length();
		// JBox2D returns 0 below epsilon; this scales any nonzero length.
		if (length > 0.0f) {
			mulLocal(1.0f / length);
		}
		return length;
	}
}
