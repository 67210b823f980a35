package com.games.red2;

import org.jbox2d.dynamics.ContactListener;
import org.jbox2d.dynamics.contacts.ContactPoint;

/**
 * Contact listener of the physics world; a new contact between two bodies marks a hit.
 */
public class PPContactListner implements ContactListener
{
	private PPPhysicsWorld mPhysicsWorld;
	
	public PPContactListner(PPPhysicsWorld physicsWorld)
	{
		mPhysicsWorld = physicsWorld;
	}
	
	@Override
	public void add(ContactPoint point)
	{
		// Any new contact counts as a hit, whichever two bodies touch; this listener never clears
		// the flag.
		mPhysicsWorld.setHit(true);
	}
}
