// Stand-in for JBox2D 2.0's World (served by no registry): it hands bodies, steps and contacts on to dyn4j.
package org.jbox2d.dynamics;

import java.util.ArrayList;
import java.util.List;

import org.dyn4j.dynamics.contact.Contact;
import org.dyn4j.world.ContactCollisionData;
import org.dyn4j.world.listener.ContactListenerAdapter;
import org.jbox2d.collision.AABB;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.contacts.ContactPoint;

public class World {
	private final org.dyn4j.world.World<org.dyn4j.dynamics.Body> mWorld = new org.dyn4j.world.World<>();
	private final List<Body> mBodies = new ArrayList<>();
	private ContactListener mContactListener;

	/** Bodies stay inside the given bounds in this game, so the box is not enforced. */
	public World(AABB worldAABB, Vec2 gravity, boolean doSleep) {
		mWorld.setGravity(gravity.x, gravity.y);
		mWorld.getSettings().setAtRestDetectionEnabled(doSleep);
		mWorld.addContactListener(new ContactListenerAdapter<org.dyn4j.dynamics.Body>() {
			@Override
			public void begin(ContactCollisionData<org.dyn4j.dynamics.Body> data, Contact contact) {
				if (mContactListener != null) {
					mContactListener.add(new ContactPoint());
				}
			}
		});
	}

	public Body createBody(BodyDef def) {
		Body body = new Body(def);
		mBodies.add(body);
		mWorld.addBody(body.mBody);
		return body;
	}

	public void setContactListener(ContactListener listener) {
		mContactListener = listener;
	}

	public void step(float timeStep, int iterations) {
		// JBox2D uses iterations for the position solver too; here dyn4j's position iteration
		// count stays at its default.
		mWorld.getSettings().setVelocityConstraintSolverIterations(iterations);
		for (Body body : mBodies) {
			body.beforeStep();
		}
		mWorld.step(1, timeStep);
		for (Body body : mBodies) {
			body.afterStep();
		}
	}
}
