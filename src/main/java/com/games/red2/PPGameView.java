/*
 * Supplies the drawing surface and touch input for a game session. It loads the selected theme's
 * background, rescales it and records the size when the surface changes, and forwards touches to
 * the PPTouch singleton. mSurfaceCreated tells the game thread when drawing can start. The
 * holder's lock keeps size and bitmap changes from landing during a frame in progress.
 */
package com.games.red2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import org.jbox2d.common.Vec2;

public class PPGameView extends SurfaceView implements SurfaceHolder.Callback, View.OnTouchListener
{
	public SurfaceHolder mSurfaceHolder;	
	public float mWidth;
	public float mHeight;
	public Bitmap mBackgroundImage;	
	public volatile boolean mSurfaceCreated;
	private PPTouch mTouch = null;
	private Vec2 mCurPoint = null;
	
	public PPGameView(Context context, AttributeSet attrs)
	{		
		super(context, attrs);
		
		// Register for surface lifecycle callbacks
		mSurfaceHolder = getHolder();
		mSurfaceHolder.addCallback(this);
		
		// Get the theme image ID
		Resources r = context.getResources();
		
		PPLevelManager manager = PPLevelManager.getSingleton();
		int themeID = manager.mSelectedTheme;
		PPThemeManager thManager = PPThemeManager.getSingleton();		
		// The theme is looked up by the level manager's selected theme index, so both singletons
		// must be set up before this view is inflated.
		PPThemeManager.PPTheme th = thManager.mThemes.get(themeID);
		int imageID = th.mImageID;
		
		mBackgroundImage = BitmapFactory.decodeResource(r,  imageID);
		mSurfaceCreated = false;
		setOnTouchListener(this);
		setFocusable(true);
		setFocusableInTouchMode(true);
		mTouch = PPTouch.getSingleton();
		mCurPoint = new Vec2();
	}	
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
		synchronized(mSurfaceHolder)
		{
			// Scaling to the full surface lets the game draw the bitmap at 0,0 with no further
			// scaling. The ready flag is set here, not in surfaceCreated, because only here is the
			// size known.
			mBackgroundImage = Bitmap.createScaledBitmap(mBackgroundImage, width, height, true);
			mWidth = width;
			mHeight = height;
			mSurfaceCreated = true; 
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) 
	{
		
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		mSurfaceCreated = false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
		// Touches that arrive before the surface has a size are not consumed.
		if(!mSurfaceCreated)
			return false;
		
		if(mCurPoint == null)
			mCurPoint = new Vec2();
		
		switch(event.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			mCurPoint.set(event.getX(), event.getY());
			mTouch.touchDown(mCurPoint);
			break;
			
		case MotionEvent.ACTION_UP:
			// A release passes 0,0 rather than the position where the finger lifted.
			mCurPoint.set(0f, 0f);
			mTouch.touchUp(mCurPoint);
			break;
			
		case MotionEvent.ACTION_MOVE:
			mCurPoint.set(event.getX(), event.getY());
			mTouch.touchMove(mCurPoint);
			break;
		}
		// Every action, including ones not handled above, is reported as consumed.
		return true;
	}
	
	public void clean()
	{
		mSurfaceHolder = null;
		mBackgroundImage = null;
		mTouch = null;
		mCurPoint = null;
	}
}
