/*
 * Pairs a JBox2D body with the drawables, type code and box size used to draw it; the full
 * constructor stores the references it is given without copying, and neither constructor sets
 * mImageID.
 */
package com.games.red2;

import android.graphics.drawable.Drawable;

import org.jbox2d.dynamics.Body;

public class PPPhysicsObject 
{
	public Body mBody;
	public Drawable 	mImage;
	public Drawable     mShadowImage;
	public int  mImageID;
	public int  mType;
	public float mWidth;
	public float mHeight;
	
	
	public PPPhysicsObject()
	{
		
	}
	
	public PPPhysicsObject(Body body, int type, float width, float height, Drawable image, Drawable shadowImage)
	{
		this.mBody = body;
		this.mWidth = width;
		this.mHeight = height;
		this.mType = type;
		this.mImage = image;
		this.mShadowImage = shadowImage;
	}
}
