/*
 * Wraps a JBox2D World with zero gravity, bounded to x from -100 to 100 and y from -100 to 300. It
 * installs a PPContactListner built with a reference back to this wrapper. addObject creates a box
 * body, overrides its mass and damping, and records it with its drawables in mPhysicsObjects. mHit
 * starts false and changes through setHit.
 */
package com.games.red2;

import android.graphics.drawable.Drawable;

import java.util.LinkedList;

import org.jbox2d.collision.AABB;
import org.jbox2d.collision.PolygonDef;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.World;

public class PPPhysicsWorld 
{
	private static final float GRAVITY = -0.000f;
	
	private AABB worldAABB;
	public World  mWorld;
	
	private PPContactListner mContactListner;
	
	public LinkedList<PPPhysicsObject> mPhysicsObjects;
	
	private boolean	mHit;
		
	
	public PPPhysicsWorld()
	{
		worldAABB = new AABB();
		worldAABB.lowerBound.set(new Vec2(-100.0f, -100.0f));
		worldAABB.upperBound.set(new Vec2(100.0f, 300.0f));
		Vec2 gravity = new Vec2(0.0f, GRAVITY);
		boolean doSleep = true;
		
		// With doSleep true, bodies that come to rest can sleep and are skipped by the solver
		// until something disturbs them.
		mWorld = new World(worldAABB, gravity, doSleep);
		
		mPhysicsObjects = new LinkedList<PPPhysicsObject>();
		
		// create the contact listner for collisions
		mContactListner = new PPContactListner( this );
		mWorld.setContactListener(mContactListner);
		
		mHit = false;
	}
	
	/**
	 * sizeX and sizeY go to setAsBox, so they are half-extents of the box; the same values are
	 * stored as mWidth and mHeight on the PPPhysicsObject.
	 */
	public void addObject(int type, float sizeX, float sizeY, float posX, float posY, float angle, float mass, float angD, float linD, Drawable image, Drawable shadowImage)
	{
	
	    BodyDef bodyDef = new BodyDef();
	    Vec2 penPos = new Vec2(posX, posY);
	    bodyDef.position.set(penPos.x, penPos.y);
	    Body body = mWorld.createBody(bodyDef);
	    body.setXForm( penPos, angle );

	    
	    // Give the body a box shape, then override its mass and damping
	    PolygonDef bodyShapeDef = new PolygonDef();
	    bodyShapeDef.setAsBox(sizeX, sizeY);
	    bodyShapeDef.density = 1.0f;
	    body.createShape(bodyShapeDef);
	    body.setMassFromShapes();
	    body.m_mass			 = mass;
	    body.m_angularDamping = angD;
	    body.m_linearDamping = linD;

	    // Add the body to the list of physics drawables
	    PPPhysicsObject pObject = new PPPhysicsObject( body, type, sizeX, sizeY, image, shadowImage );
	    mPhysicsObjects.add( pObject );
	}

	// Setting the hit state
	public void setHit(boolean val)
	{
		mHit = val;
	}

	// Getting the hit state
	public boolean getHit()
	{
		return mHit;
	}
}
