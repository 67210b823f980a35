/*
 * Records one swipe as timed points and tests whether it passed close to a target position in
 * pixels. touchDown starts a stroke, touchMove appends points until 500 ms after the down, and
 * touchUp or that timeout marks it done. validPenHit then resamples the stroke so long segments
 * get an extra point every 25 pixels, stores the sample nearest to mTargetPosPixels in mHitPoint
 * with its time in mHitTime, and reports whether it lies within 75 pixels. State sits in static
 * fields and two preallocated lists of 250 containers, created by the constructor behind
 * getSingleton, which must run before any stroke is recorded.
 */
package com.games.red2;

import java.util.ArrayList;

import org.jbox2d.common.Vec2;

//==============================================================================
public  class PPTouch {
	
	static private PPTouch mTouch = null;
	
	/**
	 * Both lists are filled to this size once and reused, with mCount and mSampleCount marking how
	 * many entries are live.
	 */
	private static final int ARRAY_SIZE = 250;
	/**
	 * Milliseconds after touchDown during which moves are still recorded.
	 */
	private static final int TOUCH_TIME_DURATION = 500;
	
	private static int mCount = 0;
	private static int mSampleCount = 0;
	public static Vec2 mTargetPosPixels;
	public static Vec2 mHitPoint;
	public static long mHitTime = 0;
	private static long mTouchDownTime = 0;
	private static boolean mTouchDone = false;
	
	public class PPPointContainer
	{
		public Vec2 p;
		public long t;	//time of touch stored
		public PPPointContainer(Vec2 pt, long tim)
		{
			p = pt;
			t = tim;
		}
		public PPPointContainer()
		{
			p = new Vec2();
			t = 0;
		}
	};
	
	
	
	public static ArrayList<PPPointContainer> mPoints = null;
	
	public static ArrayList<PPPointContainer> mSampledPoints = null;
	
	
		
//==============================================================================
	static public PPTouch getSingleton()
	{
	  if ( mTouch == null )
		  mTouch = new PPTouch();
	  
	  return mTouch;
	}
//==============================================================================
	protected PPTouch () 
	{
		mTargetPosPixels = new Vec2(0.0f,0.0f);
		mHitPoint = new Vec2(0.0f,0.0f);
		mSampledPoints = new ArrayList<PPPointContainer>(ARRAY_SIZE);
		mPoints = new ArrayList<PPPointContainer>(ARRAY_SIZE);
		for ( int i=0;i<ARRAY_SIZE;i++ )
		{
			// Containers are preallocated so setPoint can copy coordinates into existing vectors
			// instead of allocating one per move.
			mPoints.add(new PPPointContainer(new Vec2(), 0));
			mSampledPoints.add(new PPPointContainer(new Vec2(), 0));
		}
		mCount = 0;
		mSampleCount = 0;
	}
	public void reset()
	{
		mCount = 0;
		mSampleCount = 0;
		mTouchDone = false;
	}
//==============================================================================
	private void samplePoints()
	{
		final int SAMPLE_DISTANCE_PIXELS = 25;
		
		mSampleCount = 0;
		// For each segment the start point is added, then one point every 25 pixels along it with
		// the start's time; e.g. a 60 pixel segment gives (int)60 / 25 = 2 extra points, at 25 and
		// 50.
		for ( int i=0;i<mCount-1;i++ )
		{
			Vec2 p = mPoints.get(i+1).p.sub(mPoints.get(i).p);
			float d = p.length();
			int sampleCount = (int) d / SAMPLE_DISTANCE_PIXELS;
			setSamplePoint(mPoints.get(i).p,mPoints.get(i).t);
			
			for ( int j=0;j<sampleCount;j++ )
			{
				// Normalizing on each pass undoes the previous mulLocal, so each step scales the
				// unit direction by (j+1)*25 from the segment start.
				p.normalize();
				p.mulLocal((j+1) * SAMPLE_DISTANCE_PIXELS);
				Vec2 sp = mPoints.get(i).p.add(p);
				setSamplePoint(sp,mPoints.get(i).t);
			}
		}
		// The last recorded point becomes its own sample, but only when fewer than 250 points were
		// recorded.
		if ( mCount < ARRAY_SIZE && mCount > 0) {
			setSamplePoint(mPoints.get(mCount-1).p, mPoints.get(mCount-1).t);
		}
	}
//==============================================================================	
	public  boolean validPenHit()
	{			
		final float PEN_HIT_DIST = 75.0f;
		float minDist = 9999.0f;
	    float r = PEN_HIT_DIST;
	    
		samplePoints();	  //compute sample points
		// Fewer than 4 samples counts as no hit, e.g. a tap or a very short stroke.
		if ( mSampleCount >= 4) 
		{
			for ( int i=0;i < mSampleCount;i++) 
			{
				Vec2 point = mSampledPoints.get(i).p;
		    	Vec2 d = point.sub(mTargetPosPixels);
		    
			    float dist = d.length();
			    
			    if ( dist < minDist ) 
			    {
			    	minDist = dist;
			    	mHitPoint.set(point);
			    	mHitTime = mSampledPoints.get(i).t;
			    }
			}
			// mHitPoint and mHitTime are updated to the nearest sample even when this returns a
			// miss.
			return ( minDist < r );
		}
		return false;
	}
//==============================================================================
	public  Vec2 getTailPoint()
	{
		// Needs at least one recorded point; the tail is the last point recorded.
		return mPoints.get(mCount-1).p;
	} 
//==============================================================================
	public  Vec2 getHeadPoint()
	{
		return mPoints.get(0).p;
	}
//==============================================================================
	public long getTailToHeadTime()
	{
		return (mPoints.get(mCount-1).t - mPoints.get(0).t);
	}
//==============================================================================	
	public long getHeadToHitTime()
	{
		// Uses the time stored from the sample chosen by the most recent validPenHit.
		long d = mHitTime - mPoints.get(0).t;
		return d;  //time from head to sample point hit
	}
//==============================================================================
	public void setPoint(Vec2 p, long t)
	{
		mPoints.get(mCount).p.x = p.x;
		mPoints.get(mCount).p.y = p.y;
		mPoints.get(mCount).t = t;
		mCount++;
	}
//==============================================================================
	public static  int getSize()
	{
		return mCount;
	}
//==============================================================================
	public static int getSampleSize()
	{
		return mSampleCount;
	}
//==============================================================================
	public void setSamplePoint(Vec2 p, long t)
	{
		// Caps the samples at 247 entries and silently drops any more.
		if (mSampleCount < ARRAY_SIZE-3) {
			// The caller's vector replaces the container's instead of being copied, so a sample
			// can share the vector held in mPoints.
			mSampledPoints.get(mSampleCount).p = p;
			mSampledPoints.get(mSampleCount).t = t;
			mSampleCount++;
		}
	}
//==============================================================================
	public  void touchDown(Vec2 p)
	{
		mCount = 0;
		mTouchDownTime = System.currentTimeMillis();
		setPoint(p,mTouchDownTime);
		mTouchDone = false;
	}
//==============================================================================
	public  void touchMove(Vec2 p)
	{	
		long touchTime = System.currentTimeMillis();
		
		long d = System.currentTimeMillis() - mTouchDownTime;
		if ( d > TOUCH_TIME_DURATION )
		{
			//swipe took too long, treat it as finished
			mTouchDone = true;
			return;
		}
		setPoint(p,touchTime);
	}
//==============================================================================
	public  void touchUp(Vec2 p)
	{
		mTouchDone = true;
	}
//==============================================================================
	public boolean touchDone()
	{
		// A stroke counts as done only after touchUp or the timeout, and only when at least one
		// point was recorded.
		return (mTouchDone && mCount != 0);
	}
//==============================================================================
	public static void clear()
	{
		// Unlike reset, this leaves the sample count and the done flag untouched.
		mCount = 0;
	}
}
//===================================================================================================
