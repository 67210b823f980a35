/*
 * Keeps the state of a two-pen table game and draws it. Screen pixels map to a physics world whose
 * width is fixed at one meter. The class turns a touch swipe into a force, stops or removes pens
 * that stall or leave the table, and draws pens, shadows, scores and the swipe trail. setContext
 * must be called before init, and init before any drawing. The pen arrays are indexed 0 and 1, in
 * the same order as the physics objects.
 */
package com.games.red2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;

import org.jbox2d.collision.PolygonShape;
import org.jbox2d.collision.Shape;
import org.jbox2d.collision.ShapeType;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;

public class PPGameType {
	
	/**
	 * Screen size in pixels, set by init; the meter sizes below fix the world width at 1 and scale
	 * the height to keep the screen's aspect ratio.
	 */
	public float mWidthPx;
	public float mHeightPx;
	public float mWidthMt;
	public float mHeightMt;
	
	/**
	 * Makes initializeColors build the paints and shader only once.
	 */
	boolean gColorsInitialized = false;
	Paint gRedPaint = new Paint();
	Paint gGreenPaint = new Paint();
	Paint gBluePaint = new Paint();
	Paint gGreyPaint = new Paint();
	Paint gBlackPaint = new Paint();
	Paint gPathPaint = new Paint();
	Path  mPath = new Path();
	private Drawable mSwishImage;
	TextPaint gRedTextPaint;
	TextPaint gBlueTextPaint;
	float gDefaultTextSize;
	
	public boolean mGameEnded;
	
	public PPTouch mTouch = null;
	
	public boolean mDebug;
	
	public PPPhysicsWorld mPhysicsWorld;
	public int[] mPenScores;
	public boolean[] mPenValid;
	public boolean[] mPenResult;
	public int mStars;
	
	/**
	 * Once true, processCollision does nothing more, so the hit sound plays a single time.
	 */
	protected boolean mProcessedCollision;

	public Context mContext;
	private Resources mResources;
	
	private Bitmap mPlayerTurn;
	private Bitmap mPlayerWait;
		
	/**
	 * initScoreBitmaps fills slots 0 to 9; drawPenScores picks a slot by each player's score.
	 */
	private Bitmap mP1Scores[] = new Bitmap[11];
	private Bitmap mP2Scores[] = new Bitmap[11];
	
	public boolean mScoresResolved;
	
	public boolean mDoVibrate;
	
	/**
	 * Each per-pen array has two slots, one per player.
	 */
	public PPGameType() {
		mPhysicsWorld = new PPPhysicsWorld();
		mTouch = PPTouch.getSingleton();
		mPenScores = new int[2];
		mPenValid = new boolean[2];
		mPenResult = new boolean[2];
		mScoresResolved = true;
		mDoVibrate = true;
	}
	
	public void clean() {
		
	}
	
	/**
	 * x scales linearly, while y is flipped because screen y grows downward and world y grows
	 * upward; on a 480x800 screen the height is 800/480 ≈ 1.667 m, so pixel (240, 200) becomes
	 * (0.5, 0.75*1.667 ≈ 1.25).
	 */
	public Vec2 toMeters(Vec2 Pixels)
	{
		Vec2 result = new Vec2();
		result.x = (Pixels.x / mWidthPx) * mWidthMt; 
		result.y = (1-(Pixels.y/mHeightPx)) * mHeightMt;
		return result;
	}
	
	/**
	 * Inverse of toMeters: (0.5, 1.25) m maps back to (240, 200) px on the same screen.
	 */
	public Vec2 toPixels(Vec2 Meters)
	{
		Vec2 result = new Vec2();
		result.x = (Meters.x / mWidthMt) * mWidthPx; 
		result.y = (1 - (Meters.y / mHeightMt)) * mHeightPx;
		return result;
	}

	/**
	 * Relies on mResources, which init sets just before calling this.
	 */
	public void initializeColors() {
		if (!gColorsInitialized) {
			gRedPaint.setARGB(255, 255, 0, 0);
			gGreenPaint.setARGB(255, 0, 255, 0);
			gBluePaint.setARGB(255, 0, 0, 255);
			gGreyPaint.setARGB(64, 128, 128, 128);
			gBlackPaint.setARGB(255,0,0,0);
			Bitmap bmp = BitmapFactory.decodeResource(mResources, R.drawable.shaderlarge);
			// With a shader set, the swipe stroke shows the mirrored texture; the paint's ARGB
			// then adds only its alpha.
			BitmapShader bmpshader = new BitmapShader(bmp, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
			gPathPaint.setARGB(255, 20, 20, 20);
			gPathPaint.setStyle(Paint.Style.STROKE);
			gPathPaint.setStrokeWidth(5.f);
			gPathPaint.setShader(bmpshader);
			gRedTextPaint = new TextPaint(gRedPaint);
			gBlueTextPaint = new TextPaint(gBluePaint);
			gDefaultTextSize = gBlueTextPaint.getTextSize();
			gRedTextPaint.setTextSize(3*gDefaultTextSize);
			gBlueTextPaint.setTextSize(3*gDefaultTextSize);
			
			gColorsInitialized = true;
		}
	}
	
	private void initScoreBitmaps() {
		mP1Scores[0] = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.p10);
		mP1Scores[1] = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.p11);
		mP1Scores[2] = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.p12);
		mP1Scores[3] = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.p13);
		mP1Scores[4] = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.p14);
		mP1Scores[5] = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.p15);
		mP1Scores[6] = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.p16);
		mP1Scores[7] = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.p17);
		mP1Scores[8] = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.p18);
		mP1Scores[9] = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.p19);
		mP2Scores[0] = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.p20);
		mP2Scores[1] = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.p21);
		mP2Scores[2] = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.p22);
		mP2Scores[3] = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.p23);
		mP2Scores[4] = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.p24);
		mP2Scores[5] = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.p25);
		mP2Scores[6] = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.p26);
		mP2Scores[7] = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.p27);
		mP2Scores[8] = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.p28);
		mP2Scores[9] = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.p29);
	}

	/**
	 * Reads mContext, so setContext must come first; setting mDebug here selects the linear time
	 * scaling in getTouchForce.
	 */
	public void init(float width, float height) {
		mWidthPx = width;
		mHeightPx = height;
		mWidthMt = 1.0f;
		mHeightMt = (mHeightPx/mWidthPx)*mWidthMt;
		mResources = mContext.getResources();
		initializeColors();
		mPlayerTurn = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.playerturn);
		mPlayerWait = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.playerwait);
		initScoreBitmaps();
		mDebug = true;
	}

	public void reset() {
		
	}
	
	public void setContext(Context context) {
		mContext = context;
	}
	
	public void processCollision() {		
		if(!mProcessedCollision) {
			if(mPhysicsWorld.getHit()) {				
				mProcessedCollision = true;
				PPSoundManager.playSound(PPGlobal.SFX_HIT, 1.0f);
			}
		}
	}
	
	/**
	 * The direction runs from the head point to the tail point in meters. The divisor is the
	 * head-to-hit time, else the tail-to-head time, else 1, so it is never zero. Only the
	 * direction of the scaled vector survives: its length is remapped into fixed bands below.
	 */
	public Vec2 getTouchForce(int penID) {
		Vec2 force = new Vec2();
		Vec2 headPoint = toMeters(mTouch.getHeadPoint());
		Vec2 tailPoint = toMeters(mTouch.getTailPoint());
		force = tailPoint.sub(headPoint);
		long timediff = mTouch.getHeadToHitTime();
		if (timediff == 0) {
			timediff = mTouch.getTailToHeadTime();
			if (timediff == 0) {
				timediff = 1;
			}
		}
		// Caps the value at 24, so scale ranges from 235 to 331 and the band offsets stop growing.
		if (penID > 24) {
			penID = 24;
		}
		float scale = 235 + penID*4;
		// With mDebug the length shrinks as 1/time; otherwise as 1/time², with scale squared.
		if (mDebug) {
			force.mulLocal(scale/timediff);
		}
		else {
			force.mulLocal((scale*scale)/(timediff*timediff));
		}
		float mag = force.length();
		float step = 7.0f + penID*0.04f;
		// Example with penID 0: length 0.5 gives 1.2, 1.0 gives 7.3, 2.0 gives 10.0, 3.0 gives
		// 12.5, and 5.0 gives 8.8+7 = 15.8. The bands from 2.8 up replace the length with a
		// constant instead of adding to it.
		if (mag < 0.9f) {
			mag += 0.7f;
		}
		else if(mag >= 0.9f && mag < 1.8f) {
			mag += 6.3f;
		}
		else if(mag >= 1.8f && mag < 2.8f) {
			mag += 8f;
		}
		else if(mag >= 2.8f && mag < 4.5f) {
			mag = 6.5f + penID*0.05f + 6f;
		}
		else if(mag >= 4.5f) {
			mag = 8.8f + penID*0.05f + step;
		}
		
		force.normalize();
		force.mulLocal(mag);
		return force;
	}
	
	/**
	 * Zeroes both spin and motion so the body rests exactly where it is.
	 */
	public void stopBody(Body body) {
		body.setAngularVelocity(0);
		body.setLinearVelocity(new Vec2(0,0));
	}
	
	/**
	 * Checks only physics objects 0 and 1. Each pen below both velocity thresholds is frozen even
	 * when the other is still moving; the result is true only when both have stopped.
	 */
	public boolean pensStopped() {	
		boolean playerOnePenStopped = false;
		PPPhysicsObject pObject = mPhysicsWorld.mPhysicsObjects.get(0);
		if (Math.abs(pObject.mBody.m_angularVelocity) < PPGlobal.MIN_ANG_VELOCITY && pObject.mBody.m_linearVelocity.length() < PPGlobal.MIN_LIN_VELOCITY) {
			playerOnePenStopped = true;
		}
		if (playerOnePenStopped) {
			stopBody(pObject.mBody);
		}
		
		boolean playerTwoPenStopped = false;
		pObject = mPhysicsWorld.mPhysicsObjects.get(1);
		if (Math.abs(pObject.mBody.m_angularVelocity) < PPGlobal.MIN_ANG_VELOCITY && pObject.mBody.m_linearVelocity.length() < PPGlobal.MIN_LIN_VELOCITY) {
			playerTwoPenStopped = true;
		}
		
		if (playerTwoPenStopped) {
			stopBody(pObject.mBody);
		}
		return (playerOnePenStopped && playerTwoPenStopped);
	}
	
	/**
	 * Any body whose pixel position falls inside the side margin of any screen edge counts as off
	 * the table. It is stopped and moved to (-1, -1) m, which maps to negative pixels, so later
	 * frames catch it again.
	 */
	public void update() {
		for (int i = 0; i < mPhysicsWorld.mPhysicsObjects.size(); i++) {
			PPPhysicsObject pObject = mPhysicsWorld.mPhysicsObjects.get(i);
			Vec2 position = pObject.mBody.getPosition();
			Vec2 posPixels = toPixels(position);
			if (posPixels.x < PPGlobal.TABLE_SIDE_WIDTH_PIXELS || posPixels.x > mWidthPx - PPGlobal.TABLE_SIDE_WIDTH_PIXELS
				|| posPixels.y < PPGlobal.TABLE_SIDE_WIDTH_PIXELS || posPixels.y > mHeightPx - PPGlobal.TABLE_SIDE_WIDTH_PIXELS) {
				stopBody(pObject.mBody);
				// mPenResult[i] becomes true right after, so the fall sound plays only on the
				// first frame the pen is out.
				if(!mPenResult[i]) {
					PPSoundManager.playSound(PPGlobal.SFX_FALL, 1.0f);				
				}
				pObject.mBody.setXForm(new Vec2(-1,-1), 0);
				mPenResult[i] = true;
			}
		}
		// Runs after the bounds check, every update.
		processCollision();
	}
	
	/**
	 * Outlines the playable area, inset from every screen edge by the side width.
	 */
	public void drawTableWireframe(Canvas canvas, Paint curColor) {
		float minx = PPGlobal.TABLE_SIDE_WIDTH_PIXELS;
		float miny = PPGlobal.TABLE_SIDE_WIDTH_PIXELS;
		float maxy = mHeightPx - miny;
		float maxx = mWidthPx - minx;
		curColor.setStyle(Paint.Style.STROKE);
		canvas.drawRect(minx, maxy, maxx, miny, curColor);
	}
	
	/**
	 * Walks the body's linked list of shapes; only polygons are drawn, and other shape types are
	 * skipped.
	 */
	public void drawBodyWireframe(Canvas canvas, Body body, Paint curColor) {
		Shape pShape = body.getShapeList();
		while (pShape != null) {   
			// Draw the wireframe
			ShapeType shapeType = pShape.getType();
			switch (shapeType) {
				
			case POLYGON_SHAPE: 
				PolygonShape poly = (PolygonShape) pShape;
				int lastVertex = poly.getVertexCount()-1;
				
				// Draws edges between consecutive vertices; the edge from the last vertex back to
				// the first is drawn after the loop.
				for(int i=1;i<poly.getVertexCount(); i++) {					
					Vec2 meters1 = body.getWorldPoint(poly.getVertices()[i-1]);
					Vec2 v1Pixels = toPixels(meters1);
					
					Vec2 meters2 = body.getWorldPoint(poly.getVertices()[i]);
					Vec2 v2Pixels = toPixels(meters2);
					
					canvas.drawLine(v1Pixels.x, v1Pixels.y, v2Pixels.x, v2Pixels.y, curColor);
				}
				
				// Close the outline from the first to the last vertex
				Vec2 meters1 = body.getWorldPoint(poly.getVertices()[0]);
				Vec2 v1Pixels = toPixels(meters1);
				
				Vec2 meters2 = body.getWorldPoint(poly.getVertices()[lastVertex]);
				Vec2 v2Pixels = toPixels(meters2);
				
				canvas.drawLine(v1Pixels.x, v1Pixels.y, v2Pixels.x, v2Pixels.y, curColor);
				break;
				
			default:
				break;
			}
			pShape = pShape.getNext();
		}
	}
	
	/**
	 * Draws a score image near each top corner and, under it, a turn or wait image chosen by
	 * whether that pen's move is valid.
	 */
	public void drawPenScores(Canvas canvas) {
		float w = 40;
		float offset = 30;
		float redX = mWidthPx - offset - w;
		canvas.drawBitmap(mP1Scores[mPenScores[0]], 25, 22, null);
		canvas.drawBitmap(mP2Scores[mPenScores[1]], redX, 22, null);
		Bitmap blueImg = mPenValid[0] ? mPlayerTurn : mPlayerWait;
		canvas.drawBitmap(blueImg, 34, 70, null);
		Bitmap redImg = mPenValid[1] ? mPlayerTurn : mPlayerWait; 
		canvas.drawBitmap(redImg, 10+redX, 70, null);
	}
	
	/**
	 * Draws the same information as text and small squares: green when that pen's move is valid,
	 * translucent grey otherwise.
	 */
	public void drawScores(Canvas canvas) {
		String blueScore = mPenScores[0] + "";
		String redScore = mPenScores[1] + "";
		float w = 20;
		float offset = 30;
		float redX = mWidthPx - offset - w;
		canvas.drawText(blueScore, 30, 50, gBlueTextPaint);
		canvas.drawText(redScore, redX, 50, gRedTextPaint);
		Paint blueindi = mPenValid[0] ? gGreenPaint : gGreyPaint;
		canvas.drawRect(30, 55, 50, 75, blueindi);
		Paint redindi = mPenValid[1] ? gGreenPaint : gGreyPaint;
		canvas.drawRect(redX, 55, redX+20, 75, redindi);
	}
	public boolean gameEnded() {
		return mGameEnded;
	}
	/**
	 * Draws a fixed closed curve, shifted to (100, 100), with the textured stroke.
	 */
	public void drawPath(Canvas canvas) {
		mPath.moveTo(4, -10);	    
	    mPath.cubicTo(5, -5, 20, 0, 4, 10);
	    mPath.close();
	    mPath.offset(100, 100);
	    canvas.drawPath(mPath, gPathPaint);
	}
	
	/**
	 * Draws the trail from the first touch point to the last. With more than 3 points the two
	 * middle points are the cubic controls: 6 points give cpidx 2, controls 2 and 3, end point 5.
	 * With 3 points it draws a quadratic curve, and with 2 a straight line.
	 */
	private void drawSwishPath(Canvas canvas) {
		int size = PPTouch.getSize();
		float xbegin = PPTouch.mPoints.get(0).p.x;
		float ybegin = PPTouch.mPoints.get(0).p.y;
		mPath.moveTo(xbegin, ybegin);
		if (size > 3) {
			int cpidx = (size-1)/2;
			mPath.cubicTo(PPTouch.mPoints.get(cpidx).p.x, PPTouch.mPoints.get(cpidx).p.y, PPTouch.mPoints.get(cpidx+1).p.x, PPTouch.mPoints.get(cpidx+1).p.y, PPTouch.mPoints.get(size-1).p.x, PPTouch.mPoints.get(size-1).p.y);
			mPath.moveTo(xbegin, ybegin);
			}
		else if (size == 3) {
			mPath.quadTo(PPTouch.mPoints.get(1).p.x, PPTouch.mPoints.get(1).p.y, PPTouch.mPoints.get(2).p.x, PPTouch.mPoints.get(2).p.y);
			mPath.moveTo(xbegin, ybegin);
		}
		else if (size == 2) {
			mPath.lineTo(PPTouch.mPoints.get(1).p.x, PPTouch.mPoints.get(1).p.y);
		}
		 mPath.close();
		 canvas.drawPath(mPath, gPathPaint);
		 // Clears the path so the next frame starts a new trail.
		 mPath.reset();
	}
	
	/**
	 * The trail is drawn first so the pens cover it; draw calls drawSwishPath only with at least
	 * two points, which it needs.
	 */
	public void draw(Canvas canvas) {
		if (PPTouch.getSize() > 1) {
			drawSwishPath(canvas);
		}
		for (int i = 0; i < mPhysicsWorld.mPhysicsObjects.size(); i++) {
			PPPhysicsObject pObject = mPhysicsWorld.mPhysicsObjects.get(i);
			Vec2 position = pObject.mBody.getPosition();
			Vec2 posPixels = toPixels(position);
			float angleRadians = pObject.mBody.getAngle();
			// The angle is negated at rotate time because world y points up while canvas y points
			// down.
			float angleDegrees = 180.0f * angleRadians / PPGlobal.PI;
			// mWidth and mHeight act as half-extents: the bounds span center ± size in each
			// direction.
			float sizeX = (pObject.mWidth * mWidthPx) / mWidthMt;
			float sizeY = (pObject.mHeight * mHeightPx) / mHeightMt;
			// save and restore keep each pen's rotation from affecting the next pen.
			canvas.save();
			canvas.rotate(-angleDegrees, posPixels.x, posPixels.y);
			// The shadow spans 0.3 to 1.5 half-heights below the center and is drawn before the
			// pen image, which covers part of it.
			pObject.mShadowImage.setBounds((int)(posPixels.x - sizeX), (int)(posPixels.y + .3*sizeY), (int)(posPixels.x + sizeX), (int)(posPixels.y + 1.5*sizeY));
			pObject.mShadowImage.draw(canvas);
			pObject.mImage.setBounds((int)(posPixels.x - sizeX), (int)(posPixels.y - sizeY), (int)(posPixels.x + sizeX), (int)(posPixels.y + sizeY));
			pObject.mImage.draw(canvas);
			canvas.restore();
		}
	}

}
