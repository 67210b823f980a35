// Stand-in for JBox2D 2.0's Body (served by no registry): a rigid body whose motion dyn4j computes.
// The public fields are read from dyn4j after each step, and what the game writes to them goes to
// dyn4j before the next one; m_mass is only reported, as in JBox2D, where it does not drive the motion.
package org.jbox2d.dynamics;

import org.dyn4j.geometry.MassType;
import org.dyn4j.geometry.Polygon;
import org.dyn4j.geometry.Transform;
import org.dyn4j.geometry.Vector2;
import org.jbox2d.collision.PolygonDef;
import org.jbox2d.collision.PolygonShape;
import org.jbox2d.collision.Shape;
import org.jbox2d.common.Vec2;

public class Body {
	public float m_mass;
	public float m_linearDamping;
	public float m_angularDamping;
	public Vec2 m_linearVelocity = new Vec2();
	public float m_angularVelocity;

	final org.dyn4j.dynamics.Body mBody = new org.dyn4j.dynamics.Body();
	private Shape mShapeList;

	Body(BodyDef def) {
		mBody.translate(def.position.x, def.position.y);
	}

	public void setXForm(Vec2 position, float angle) {
		Transform transform = mBody.getTransform();
		transform.setTranslation(position.x, position.y);
		transform.setRotation(angle);
	}

	public Shape createShape(PolygonDef def) {
		PolygonShape shape = new PolygonShape(def);
		Vector2[] points = new Vector2[shape.getVertexCount()];
		for (int i = 0; i < points.length; i++) {
			points[i] = toVector2(shape.getVertices()[i]);
		}
		mBody.addFixture(new Polygon(points), def.density);
		shape.setNext(mShapeList);
		mShapeList = shape;
		return shape;
	}

	/** Mass, centre and inertia from the shapes' densities. */
	public void setMassFromShapes() {
		mBody.setMass(MassType.NORMAL);
		m_mass = (float) mBody.getMass().getMass();
	}

	public Vec2 getPosition() {
		return toVec2(mBody.getTransform().getTranslation());
	}

	public float getAngle() {
		// dyn4j keeps this within -π..π, while JBox2D's angle keeps accumulating past a full turn.
		return (float) mBody.getTransform().getRotationAngle();
	}

	/** The force acts through the next step only, at the given point in world coordinates. */
	public void applyForce(Vec2 force, Vec2 point) {
		mBody.applyForce(toVector2(force), toVector2(point));
	}

	public void setLinearVelocity(Vec2 v) {
		m_linearVelocity.set(v);
	}

	public void setAngularVelocity(float w) {
		m_angularVelocity = w;
	}

	public Vec2 getWorldPoint(Vec2 localPoint) {
		return toVec2(mBody.getTransform().getTransformed(toVector2(localPoint)));
	}

	public Shape getShapeList() {
		return mShapeList;
	}

	void beforeStep() {
		mBody.setLinearDamping(m_linearDamping);
		mBody.setAngularDamping(m_angularDamping);
		mBody.setLinearVelocity(m_linearVelocity.x, m_linearVelocity.y);
		mBody.setAngularVelocity(m_angularVelocity);
	}

	void afterStep() {
		m_linearVelocity.set(toVec2(mBody.getLinearVelocity()));
		m_angularVelocity = (float) mBody.getAngularVelocity();
	}

	private static Vector2 toVector2(Vec2 v) {
		return new Vector2(v.x, v.y);
	}

	private static Vec2 toVec2(Vector2 v) {
		return new Vec2((float) v.x, (float) v.y);
	}
}
