/*
 * Runs a single-player match between the player's pen and an AI pen in the shared physics world.
 * init adds the player body first (index 0) and then the enemy at the mirrored position, turned
 * half a turn (index 1). Each update settles the last shot, marks which pen may be touched, checks
 * for a finished game, lets the player or the AI shoot, adjusts the enemy's damping, and steps the
 * physics. mPlayerTurn alternates the turns, and mScoresResolved blocks a new shot until the pens
 * stop. In challenge mode, scoreless player shots are counted, and reaching the attempt limit
 * costs the player a point of HP.
 */
package com.games.red2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.util.Random;

import org.jbox2d.common.Vec2;

class PPSingleGameType extends PPGameType {

	private PPLevelManager mLevelManager;
	private PPLoadSaveManager mLoadSaveManager;
	PPPhysicsObject mPlayerPen;
	PPPhysicsObject mAiPen;

	private Vec2 mEnemyPenPos;
	private Bitmap mAttemptsBitmap;
	private Bitmap mAttemptsDoneBitmap;
	private Bitmap mMaxAttempts;
	private int mTurnsTaken;
	private int mAttempts;
	/**
	 * Holds the time when the AI's wait started; resolveScores sets it and aiTurn clears it to 0
	 * after shooting.
	 */
	private long mAIThinkTime;
	private int mChallengeStatus;
	private boolean mPlayerTurn;
	private boolean mHasHit;
	private boolean mLostHP;
	private long mDisplayLostHPTime;

	private Vec2 mHitPoint;
	private Context mContext;
	private PPAIMachine mAIMachine;

	public PPSingleGameType(Context context) {
		// init with references to app objects
		mContext = context;
		mAIMachine = new PPAIMachine();
	}

	@Override
	public void init(float width, float height) {

		super.init(width, height);
		mAIMachine.init(mWidthMt, mHeightMt);

		mLevelManager = PPLevelManager.getSingleton();

		// create player pen
		PPPenManager penManager = PPPenManager.getSingleton();
		PPPenManager.PPPen playerPen = penManager.mPens.get(mLevelManager.mSelectedPen);

		// boost for the shape/density variations
		float linD = 5.0f + playerPen.mID * .08f + PPGlobal.mBoost;
		float angD = 6.2f - playerPen.mID * .05f + PPGlobal.mBoost;

		Drawable objImage = mContext.getResources().getDrawable(
				playerPen.mImageID);
		Drawable shadowImage = mContext.getResources().getDrawable(
				R.drawable.shadow1);

		mPhysicsWorld.addObject(0, playerPen.mSize.x,
				playerPen.mSize.y, playerPen.mPos.x, playerPen.mPos.y,
				(float) Math.toRadians(playerPen.mAngle), playerPen.mMass,
				angD, linD, objImage, shadowImage);

		// create enemy pen
		PPPenManager.PPPen enemyPen = mLevelManager.getEnemyPen();
		mEnemyPenPos = new Vec2();
		// Mirrors the configured position through the world's centre. For example, a world 10 m
		// wide and pen x = 2 gives enemy x = 8.
		mEnemyPenPos.set(mWidthMt - enemyPen.mPos.x, mHeightMt - enemyPen.mPos.y);

		int pImage;
		// The enemy pen uses its alternate image when it is the same type as
		// the user's pen, so the two can be told apart
		if (enemyPen.mID == playerPen.mID)
			pImage = enemyPen.mAltImageID;
		else
			pImage = enemyPen.mImageID;

		objImage = mContext.getResources().getDrawable(pImage);

		// boost for the shape/density variations
		float angle = (float) (Math.toRadians(enemyPen.mAngle) + PPGlobal.PI);
		linD = 6.0f + enemyPen.mID * .08f + PPGlobal.mBoost;
		angD = 6.0f - enemyPen.mID * .05f + PPGlobal.mBoost;

		mPhysicsWorld.addObject(0, enemyPen.mSize.x,
				enemyPen.mSize.y, mEnemyPenPos.x, mEnemyPenPos.y, angle,
				enemyPen.mMass, angD, linD, objImage, shadowImage);

		mHitPoint = new Vec2();
		mHitPoint.set(0.0f, 0.0f);
		mPlayerTurn = true;

		// These indices depend on the order of the two addObject calls above: player first, then
		// enemy.
		mAiPen = mPhysicsWorld.mPhysicsObjects.get(1);
		mPlayerPen = mPhysicsWorld.mPhysicsObjects.get(0);

		// setup bitmaps assets
		mAttemptsBitmap = BitmapFactory.decodeResource(
				mContext.getResources(), R.drawable.spattempts);

		mAttemptsDoneBitmap = BitmapFactory.decodeResource(
				mContext.getResources(), R.drawable.spattemptsdone);

		PPLevelManager.PPLevel level = mLevelManager.getLevel();
		mAttempts = level.mAttempts;

		mMaxAttempts = BitmapFactory.decodeResource(mContext.getResources(),
				R.drawable.maxattempts2);

		// load challenge status
		mLoadSaveManager = PPLoadSaveManager.getSingleton();

		reset();
	}

	@Override
	public void reset() {
		// Starting with scores settled and mPlayerTurn true lets the player shoot at once.
		mScoresResolved = true;

		mTurnsTaken = 0;
		mAIThinkTime = 0;

		mGameEnded = false;
		mPlayerTurn = true;

		mHitPoint.setZero();

		PPPenManager penManager = PPPenManager.getSingleton();
		PPPenManager.PPPen playerPen = penManager.mPens.get(mLevelManager.mSelectedPen);
		PPPenManager.PPPen enemyPen = mLevelManager.getEnemyPen();

		// HP comes from the two pen definitions and is used as each side's score.
		mPenScores[0] = playerPen.mHP;
		mPenScores[1] = enemyPen.mHP;
		mPenResult[0] = false;
		mPenResult[1] = false;
		mStars = 0;

		resetPens();

		mProcessedCollision = false;
		mLostHP = false;
		mDisplayLostHPTime = 0;

		mTouch.reset();
		mChallengeStatus = mLoadSaveManager.getChallengeStatus();

		mHasHit = false;

		mDoVibrate = true;

	}

	public void restorePlayerDamping() {

		PPPhysicsObject playerPen = mPhysicsWorld.mPhysicsObjects.get(0);
		PPPenManager penManager = PPPenManager.getSingleton();
		PPPenManager.PPPen player = penManager.mPens.get(mLevelManager.mSelectedPen);

		// boost for the shape/density variations
		playerPen.mBody.m_linearDamping = 5.0f + player.mID * .08f
				+ PPGlobal.mBoost;
		playerPen.mBody.m_angularDamping = 6.2f - player.mID * .05f
				+ PPGlobal.mBoost;

	}

	public void restoreEnemyDamping() {

		PPPhysicsObject aiPen = mPhysicsWorld.mPhysicsObjects.get(1);
		PPPenManager.PPPen enemyPen = mLevelManager.getEnemyPen();
		aiPen.mBody.m_linearDamping = 6.0f + enemyPen.mID * .08f
				+ PPGlobal.mBoost;
		aiPen.mBody.m_angularDamping = 6.0f - enemyPen.mID * .05f
				+ PPGlobal.mBoost;

	}

	public void playerTurn() {

		// Once a touch gesture ends, the pen's pixel position is published for hit testing. A
		// force is applied only for a valid hit, on the player's turn, after the previous shot has
		// settled. The touch is cleared either way.
		if (mTouch.touchDone() == true) {
			PPPhysicsObject playerPen = mPhysicsWorld.mPhysicsObjects
					.get(0);

			PPTouch.mTargetPosPixels = toPixels(playerPen.mBody.getPosition());

			if (mTouch.validPenHit() && mScoresResolved && mPlayerTurn) {
				PPPenManager penManager = PPPenManager.getSingleton();
				PPPenManager.PPPen pen = penManager.mPens.get(mLevelManager.mSelectedPen);
				Vec2 forceDirection = getTouchForce(pen.mID);
				// The force acts at the touched point converted to meters, so an off-centre touch
				// also spins the pen.
				playerPen.mBody.applyForce(forceDirection,
						toMeters(PPTouch.mHitPoint));
				mPlayerTurn = false;
				mScoresResolved = false;
				mProcessedCollision = false;
				mPhysicsWorld.setHit(false);
				// Undoes any damping change that fudgeEnemyDamping made during the AI's last shot.
				restoreEnemyDamping();

				PPSoundManager.playSound(PPGlobal.SFX_SWOOSH, 1.0f);
				mDoVibrate = true;
			}

			PPTouch.clear();
		}

	}

	public void aiTurn() {

		PPPhysicsObject playerPen = mPhysicsWorld.mPhysicsObjects.get(0);
		long thinkTime = System.currentTimeMillis() - mAIThinkTime;

		// The AI waits AI_THINK_TIME ms after resolveScores records its turn start.
		if (mScoresResolved && !mPlayerTurn && (thinkTime > PPGlobal.AI_THINK_TIME)) {
			PPPhysicsObject aiPen = mPhysicsWorld.mPhysicsObjects.get(1);
			PPPenManager.PPPen enemyPen = mLevelManager.getEnemyPen();

			Random generator = new Random(System.currentTimeMillis());
			// Shifts the contact point by a random amount from the AI pen's centre, from 0 to 0.15
			// m in x and 0 to 0.028 m in y, so repeated shots differ.
			double xRand = generator.nextDouble() * 0.15f;
			double yRand = generator.nextDouble() * 0.028f;

			mHitPoint.set(aiPen.mBody.getPosition());
			mHitPoint.x += xRand;
			mHitPoint.y += yRand;

			Vec2 playerPos = playerPen.mBody.getPosition();
			Vec2 aiPos = aiPen.mBody.getPosition();

			// The AI force depends on both positions, both HP values, and the enemy pen's AI id.
			Vec2 force = mAIMachine.getForce(playerPos, aiPos, mPenScores[0],
					mPenScores[1], enemyPen.mAIID);

			aiPen.mBody.applyForce(force, mHitPoint);

			mPlayerTurn = true;
			mScoresResolved = false;
			mProcessedCollision = false;
			mPhysicsWorld.setHit(false);

			// Clearing mHasHit lets fudgeEnemyDamping act once during this shot.
			mHasHit = false;
			mAIThinkTime = 0;

			PPSoundManager.playSound(PPGlobal.SFX_SWOOSH, 1.0f);
			mDoVibrate = true;
		}

	}

	public int getCollisionSpeed() {
		PPPhysicsObject pObject;

		// mPlayerTurn has already flipped when a shot is fired, so this picks the pen that fired
		// last: the AI's when mPlayerTurn is true.
		if (mPlayerTurn)
			pObject = mPhysicsWorld.mPhysicsObjects.get(1);
		else
			pObject = mPhysicsWorld.mPhysicsObjects.get(0);

		float speed;
		float angSpeed = pObject.mBody.m_angularVelocity;
		float linearSpeed = pObject.mBody.m_linearVelocity.length();

		// Buckets the larger motion into 1 to 3. For example, linear speed 1.5 with angular speed
		// 0.5 returns 2.
		if ((angSpeed > 2.0f) || (linearSpeed > 2.0f))
			speed = 3;
		else if ((angSpeed > 1.0f) || (linearSpeed > 1.0f))
			speed = 2;
		else
			speed = 1;

		return (int) speed;
	}

	public int calculateStars() {

		PPPenManager penManager = PPPenManager.getSingleton();
		PPPenManager.PPPen playerPen = penManager.mPens.get(mLevelManager.mSelectedPen);
		PPPenManager.PPPen enemyPen = mLevelManager.getEnemyPen();

		int delta = enemyPen.mHP - playerPen.mHP;
		int stars;

		// based on hp level
		if (mPenScores[0] >= (int) (.75f * playerPen.mHP) || delta > 5) {
			mLevelManager.setStars(PPGlobal.LEVEL_THREE_STAR);
			stars = PPGlobal.THREE_STAR_WIN;
		} else if (mPenScores[0] >= (int) (.50f * playerPen.mHP) || delta > 3) {
			mLevelManager.setStars(PPGlobal.LEVEL_TWO_STAR);
			stars = PPGlobal.TWO_STAR_WIN;
		} else if (mPenScores[0] >= (int) (.25f * playerPen.mHP) || delta > 1) {
			mLevelManager.setStars(PPGlobal.LEVEL_ONE_STAR);
			stars = PPGlobal.ONE_STAR_WIN;
		} else {
			stars = PPGlobal.ZERO_STAR_WIN;
		}

		return stars;
	}

	public void checkForGameEnd() {
		if (mPenScores[0] <= 0) {
			mGameEnded = true;
			mStars = PPGlobal.P1_P1_STAR_LOSE;
		}

		// If both scores reach zero in one check, this branch runs last, so its star result
		// replaces the loss value.
		if (mPenScores[1] <= 0) {
			mStars = calculateStars();
			mGameEnded = true;
		}

	}

	public void resetPens() {

		PPPhysicsObject pObject = mPhysicsWorld.mPhysicsObjects.get(0);

		pObject.mBody.setAngularVelocity(0);
		pObject.mBody.m_linearVelocity.setZero();

		PPPenManager penManager = PPPenManager.getSingleton();
		PPPenManager.PPPen pen = penManager.mPens.get(mLevelManager.mSelectedPen);
		pObject.mBody.setXForm(pen.mPos, (float) Math.toRadians(pen.mAngle));

		pObject = mPhysicsWorld.mPhysicsObjects.get(1);

		pObject.mBody.setAngularVelocity(0);
		pObject.mBody.m_linearVelocity.setZero();

		penManager = PPPenManager.getSingleton();
		pen = mLevelManager.getEnemyPen();
		// Puts the enemy back at its mirrored start, turned by PI as in init.
		pObject.mBody.setXForm(mEnemyPenPos, (float) (Math.toRadians(pen.mAngle)
				+ PPGlobal.PI));
	}

	public void resolveScores() {

		// Runs once per shot, only after both pens have stopped.
		if (mScoresResolved == false && pensStopped() == true) {

			if (mPlayerTurn && (!mPenResult[0]) && (!mPenResult[1])) {
				// play dud
				PPSoundManager.playSound(PPGlobal.SFX_TURN, 1.0f);
			}

			if (mPenResult[0] || mPenResult[1]) {
				// A true mPlayerTurn here means the AI's shot is being settled. Without
				// mPenResult[1] the player loses a point, otherwise the enemy does; the AI branch
				// below mirrors this.
				if (mPlayerTurn) {
					if (!mPenResult[1]) {
						mPenScores[0]--;
						PPSoundManager.playSound(PPGlobal.SFX_FAIL_SHORT, 1.0f);
					} else
						mPenScores[1]--;
				} else {
					if (!mPenResult[0]) {
						mPenScores[1]--;
						PPSoundManager.playSound(PPGlobal.SFX_CLAP_SHORT, 1.0f);
					} else
						mPenScores[0]--;
				}

				resetPens();
				mPenResult[0] = false;
				mPenResult[1] = false;

				// Any scoring outcome restarts the challenge attempt count.
				mTurnsTaken = 0;
			}
			// If the challenge is activated and its the AI turn then we start
			// to count
			// its turns.
			else {
				if (!mPlayerTurn && mChallengeStatus == 1) {
					mTurnsTaken++;

					// For example, with 3 attempts, the third scoreless player shot in a row costs
					// 1 HP, resets the pens, and starts the 1200 ms message.
					if (mTurnsTaken >= mAttempts) {
						mPenScores[0]--;
						resetPens();

						mTurnsTaken = 0;

						// We have lost HP, so trigger a message and play a
						// sound
						mLostHP = true;

						// set the time, and kick off the message flow.
						mDisplayLostHPTime = System.currentTimeMillis();
						PPSoundManager.playSound(PPGlobal.SFX_LOSE_HP, 1.0f);
					}
				}

			}

			mScoresResolved = true;
			// Records when the AI's wait starts, for the delay check in aiTurn.
			if (!mPlayerTurn) {
				mAIThinkTime = System.currentTimeMillis();
			}

		}

	}

	public void fudgeEnemyDamping() {

		// Acts during the AI's shot, since mPlayerTurn is already true, at the first hit reported
		// by the world. mHasHit keeps the multiplication from repeating on later frames, which
		// would compound it.
		if (mPlayerTurn && mPhysicsWorld.getHit() && !mHasHit) {

			PPPhysicsObject aiPen = mPhysicsWorld.mPhysicsObjects
					.get(1);
			PPPenManager.PPPen enemyPen = mLevelManager.getEnemyPen();

			// Fudging with the enemy dampening amounts to make the first hit
			// state more interesting and then back to normal as was set
			// previously
			PPAIManager aiManager = PPAIManager.getSingleton();
			PPAIManager.PPAI enemyAI = aiManager.mAIs.get(enemyPen.mAIID);

			aiPen.mBody.m_linearDamping *= enemyAI.mLinDampingMod;
			aiPen.mBody.m_angularDamping *= enemyAI.mAngDampingMod;

			mHasHit = true;

		}

	}

	@Override
	public void update() {

		super.update();

		resolveScores();

		mPenValid[0] = (mPlayerTurn && mScoresResolved);
		mPenValid[1] = (!mPlayerTurn && mScoresResolved);

		checkForGameEnd();

		playerTurn();
		aiTurn();
		fudgeEnemyDamping();

		// update physics
		for (int i = 0; i < 2; i++) {
			// Two steps of 1/120 s each advance the physics 1/60 s per update call.
			mPhysicsWorld.mWorld.step(1.0f / 120, PPGlobal.PHYSICS_ITERATIONS);
		}

	}

	public void drawAttempts(Canvas canvas) {

		// Markers are spaced 20 px apart from x = 20, 18 px above the bottom. For example, with 3
		// attempts and 1 used, x = 20 shows the used image, and 40 and 60 show the unused one.
		for (int i = 0; i < mAttempts; i++) {

			Bitmap temp;
			if (i < mTurnsTaken)
				temp = mAttemptsDoneBitmap;
			else
				temp = mAttemptsBitmap;

			int xPos = 20 + i * 20;
			canvas.drawBitmap(temp, xPos, canvas.getHeight() - 18, null);
		}
	}

	private void drawHPLossMessage(Canvas canvas) {

		// Shown for a short while after the HP loss time was set
		if ((System.currentTimeMillis() - mDisplayLostHPTime) < 1200)
			canvas.drawBitmap(mMaxAttempts, canvas.getWidth() * 0.5f - 200,
					canvas.getHeight() * 0.5f, null);
	}

	@Override
	public void draw(Canvas canvas) {
		// Scores are drawn before the base class draw, and the challenge overlays after it, so the
		// overlays appear on top.
		drawPenScores(canvas);

		super.draw(canvas);

		if (mChallengeStatus == 1) {
			drawAttempts(canvas);
			drawHPLossMessage(canvas);
		}

	}

}
