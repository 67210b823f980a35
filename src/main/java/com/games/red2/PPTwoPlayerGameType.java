package com.games.red2;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import org.jbox2d.common.Vec2;

/**
 * Two-player pen match: players take turns flicking their own pen, and once both pens stop, one
 * side loses a point. Physics object 0 is player 1's pen and object 1 is player 2's pen.
 */
class PPTwoPlayerGameType extends PPGameType {

	/**
	 * Index of the player whose turn it is, 0 or 1; it also picks that player's physics object.
	 */
	private int mNextSelected;
	private PPLevelManager mLevelManager;
	/**
	 * False from a shot until the pens have stopped and the score is settled; no new shot is
	 * accepted while it is false.
	 */
	private boolean mScoresResolved;
	/**
	 * Player 2's start position, mirrored vertically from pen2.mPos; resetPens reuses it.
	 */
	private Vec2 mPlayer2PenPos;
	
	public PPTwoPlayerGameType( Context context ) {
		mContext = context;
	}

	@Override
	public void clean() {
		mContext = null;
		mLevelManager = null;
	}
	
	@Override
	public void init(float widthPixels, float heightPixels) {
		super.init(widthPixels, heightPixels);

		mLevelManager = PPLevelManager.getSingleton();
		PPPenManager penManager = PPPenManager.getSingleton();

	
		PPPenManager.PPPen pen1 = penManager.mPens.get(mLevelManager.mSelectedPen);
		PPPenManager.PPPen pen2 = penManager.mPens.get(mLevelManager.mSelectedPen2);
		
		// same pen on both sides: use the alternate image for player 2
		int pen2Image = pen2.mImageID;
		if( pen1.mID == pen2.mID ) {
			pen2Image = pen2.mAltImageID;
		}
		
		// Damping rises or falls with the pen ID: ID 10 gives linD 5.8 and angD 5.7 before
		// the boost.
		float linD = 5.0f + (float)pen1.mID * 0.08f + PPGlobal.mBoost;
		float angD = 6.2f - (float)pen1.mID * 0.05f + PPGlobal.mBoost;
		
		// add pen1
		Resources res = mContext.getResources();
		Drawable l_penImage = res.getDrawable(pen1.mImageID);
		
		Drawable l_penShadow = res.getDrawable(R.drawable.shadow1);
		
		
		// Player 1's pen is added before player 2's, matching the indexes 0 and 1 that resetPens
		// and playerTurn use.
		mPhysicsWorld.addObject(
				0,
				pen1.mSize.x,
				pen1.mSize.y,
				pen1.mPos.x,
				pen1.mPos.y,
				(float)Math.toRadians(pen1.mAngle),
				pen1.mMass,
				angD,
				linD,
				l_penImage,
				l_penShadow);
		
		mPlayer2PenPos = new Vec2();
		
		// Flips y across the field height: with mHeightMt 10 and pos.y 2, the pen starts at y 8.
		mPlayer2PenPos.set(pen2.mPos.x, mHeightMt - pen2.mPos.y);
		
		// add pen2
		l_penImage = res.getDrawable(pen2Image);
		

		
		// Adding PI turns player 2's pen to face the opposite way.
		float angle = (float)(Math.toRadians(pen2.mAngle) + PPGlobal.PI);
		linD = 5.0f + (float)pen2.mID * 0.08f + PPGlobal.mBoost;
		angD = 6.2f - (float)pen2.mID * 0.05f + PPGlobal.mBoost;
		mPhysicsWorld.addObject(
				0,
				pen2.mSize.x,
				pen2.mSize.y,
				mPlayer2PenPos.x,
				mPlayer2PenPos.y,
				angle,
				pen2.mMass,
				angD,
				linD,
				l_penImage,
				l_penShadow);
		
		// reset needs mLevelManager set and both pens already added.
		reset();
	}
	
	@Override
	public void reset() {
		// Starting resolved lets player 1 shoot at once.
		mScoresResolved = true;
		mGameEnded = false;
		mNextSelected = 0;

		PPPenManager penManager = PPPenManager.getSingleton();
		PPPenManager.PPPen pen1 = penManager.mPens.get(mLevelManager.mSelectedPen);
		PPPenManager.PPPen pen2 = penManager.mPens.get(mLevelManager.mSelectedPen2);
		

		// Each score starts at the pen's HP, and each lost round takes 1 off it.
		mPenScores[0] = pen1.mHP;
		mPenScores[1] = pen2.mHP;
		
		mPenResult[0] = false;
		mPenResult[1] = false;
		
		mStars = 0;
		
		resetPens();
		
		mTouch.reset();
		
		mProcessedCollision = false;
		mDoVibrate = true;
	}
	
	public void resetPens() { 
		// Velocities are cleared so that a pen moved back to its start does not keep its old
		// motion.
		PPPhysicsObject pObject = mPhysicsWorld.mPhysicsObjects.get(0);
		pObject.mBody.setAngularVelocity(0.0f);
		pObject.mBody.m_linearVelocity.setZero();
		
		PPLevelManager levelManager = PPLevelManager.getSingleton();
		PPPenManager penManager = PPPenManager.getSingleton();
		PPPenManager.PPPen pen1 = penManager.mPens.get(levelManager.mSelectedPen);
		
		pObject.mBody.setXForm(pen1.mPos, (float)Math.toRadians(pen1.mAngle));

		pObject = mPhysicsWorld.mPhysicsObjects.get(1);
		pObject.mBody.setAngularVelocity(0.0f);
		pObject.mBody.m_linearVelocity.setZero();
		PPPenManager.PPPen pen2 = PPPenManager.getSingleton().mPens.get(levelManager.mSelectedPen2);
		
		pObject.mBody.setXForm(mPlayer2PenPos, (float)(Math.toRadians(pen2.mAngle) + PPGlobal.PI));
	}
	
	public void checkForGameEnd() {
	
		// Both checks run, so if both scores reach zero, mStars ends as P2_STAR_LOSE.
		if( mPenScores[0] <= 0 ) {
			// player 1 out of points
			mGameEnded = true;
			mStars = PPGlobal.P1_STAR_LOSE;

		}
		
		if( mPenScores[1] <= 0 ) {
			// player 2 out of points
			mGameEnded = true;
			mStars = PPGlobal.P2_STAR_LOSE;
		}
	}
			
	public void resolveScores() {
		
		// Runs once per shot and waits until pensStopped reports true.
		if( !mScoresResolved ) {
			if ( pensStopped() ) {
				if ( !mPenResult[0] && !mPenResult[1] ) {
					PPSoundManager.playSound(PPGlobal.SFX_TURN, 1.0f);
				}
				
				if ( mPenResult[0] || mPenResult[1] ) {
						
						// mNextSelected was already switched when the shot was taken, so 0 here
						// means player 2 shot last. For example, with mPenResult {true, false},
						// player 1 loses a point.
						if( mNextSelected == 0 ) {
						// player 2 made the last shot
						if( mPenResult[1] == false ) {
							mPenScores[0] -= 1;
							PPSoundManager.playSound(PPGlobal.SFX_CLAP_SHORT, 1.0f);
						} else {
							mPenScores[1] -= 1;
						}
					} else {
						// player 1 made the last shot
						if( mPenResult[0] == false ) {
							mPenScores[1] -= 1;
							PPSoundManager.playSound(PPGlobal.SFX_CLAP_SHORT, 1.0f);
						} else {
							mPenScores[0] -= 1;
						}
					}
					resetPens();
					mPenResult[0] = false;
					mPenResult[1] = false;
				}
				mScoresResolved = true;
			}
			// Touches are dropped every frame while a shot is unresolved, so input made while the
			// pens are moving is ignored.
			PPTouch.clear();
		}
	}
	
	void playerTurn() {
		
		// Only the current player's pen is marked valid, and neither pen is valid while a shot is
		// unresolved.
		mPenValid[0] = (mNextSelected == 0) && mScoresResolved;
		mPenValid[1] = (mNextSelected == 1) && mScoresResolved;

		
	
		if( mTouch.touchDone() && mScoresResolved ) {
			

			PPTouch.mTargetPosPixels = toPixels(mPhysicsWorld.mPhysicsObjects.get(mNextSelected).mBody.getPosition());
				
			if( mTouch.validPenHit() ) {
				PPPenManager.PPPen pen1 = PPPenManager.getSingleton().mPens.get(mLevelManager.mSelectedPen);
				PPPenManager.PPPen pen2 = PPPenManager.getSingleton().mPens.get(mLevelManager.mSelectedPen2);
				
				int id = 0;
				if( mNextSelected == 0 )
					id = pen1.mID;
				else
					id = pen2.mID;
				
				// The force depends on the shooting pen's ID.
				Vec2 forceDir = getTouchForce(id);
				mPhysicsWorld.mPhysicsObjects.get(mNextSelected).mBody.applyForce(forceDir, toMeters(PPTouch.mHitPoint));

				
				// Switches turns: 0 becomes 1 and 1 becomes 0.
				mNextSelected = (mNextSelected + 1) % 2;
				mScoresResolved = false;
				mProcessedCollision = false;
				mPhysicsWorld.setHit(false);
				PPSoundManager.playSound(PPGlobal.SFX_SWOOSH, 1.0f);
				mDoVibrate = true;
			}

			PPTouch.clear();	
		}
	}
	
	@Override
	public void update() {
		super.update();
		// Scores are settled and the end checked before any new shot is taken and the physics
		// advances.
		resolveScores();
		checkForGameEnd();
		
		playerTurn();
		// Two steps of 1/120 s give 1/60 s of simulation per update.
		for( int iter = 0; iter < 2; iter++ ) {
			mPhysicsWorld.mWorld.step(0.008333334f, PPGlobal.PHYSICS_ITERATIONS);
		}
	}

	@Override
	public void draw(Canvas c) {
		// Scores are drawn first, so the base class draws over them.
		drawPenScores( c );
		super.draw(c);
	}
}
