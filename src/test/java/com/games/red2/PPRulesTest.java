/*
 * Checks the game rules without their screens. It covers the AI's choice of force, the touch
 * sampler and its pen-hit test, the bands of swipe force, star scoring, level unlocking and the
 * challenge penalty. Objects are built directly and given chosen positions, times and scores, and
 * each result is compared with a hand-worked number. Saved progress goes through the same
 * preferences file that PPPlayerCase reads and writes. PPTouch, PPAIManager and PPLevelManager are
 * singletons, so state carries from one call to the next within a test until the reset after it.
 */
package com.games.red2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.jbox2d.common.Vec2;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

public class PPRulesTest extends PPPlayerCase {

	/** The AI of level one, with the given randomness and patience. */
	private static PPAIMachine aiMachine(float randomness, int patience) {
		PPAIManager ais = PPAIManager.getSingleton();
		ais.init();
		// Only the last two arguments, randomness and patience, differ between tests, so the fixed
		// values in the other arguments keep the expected forces below the same.
		ais.mAIs.set(0, ais.new PPAI(0, 3, 5, 0.3f, 1.5f, 0.2f, 0.5f, 2.2f, 2.5f, 0.25f, randomness, patience));
		PPAIMachine machine = new PPAIMachine();
		machine.init(1.0f, 1.0f);
		return machine;
	}

	/**
	 * Both components must match to within 1e-4, because the expected sums are float arithmetic.
	 */
	private static void assertForce(float x, float y, Vec2 force) {
		assertEquals(x, force.x, 1e-4f);
		assertEquals(y, force.y, 1e-4f);
	}

	@Test
	public void aiAttacksAPlayerInReachTakingRisksAndPushingAtEdges() {
		// In every getForce call the player's position comes first and the AI's second.
		PPAIMachine machine = aiMachine(0.3f, 5);
		// offense 1.5 plus boost 7.7, toward the player
		assertForce(0, 9.2f, machine.getForce(new Vec2(0.525f, 0.725f), new Vec2(0.525f, 0.525f), 1, 1, 0));
		// the AI is nearer an edge than the player: its risk is added
		assertForce(0, 9.4f, machine.getForce(new Vec2(0.525f, 0.325f), new Vec2(0.525f, 0.125f), 1, 1, 0));
		// the player is at an edge and the AI close to one: a fixed push of 4
		assertForce(0, -4f, machine.getForce(new Vec2(0.525f, 0.025f), new Vec2(0.525f, 0.225f), 1, 1, 0));
	}

	@Test
	public void aiDefendsAFarPlayerUntilItsPatienceRunsOut() {
		// With randomness 0, no call is decided by chance, so only patience makes the AI attack.
		PPAIMachine machine = aiMachine(0.0f, 2);
		Vec2 far = new Vec2(0.525f, 0.925f), ai = new Vec2(0.525f, 0.525f);
		for (int i = 0; i < 3; i++)
			assertForce(0, 0.25f + 0.6f + 7.7f, machine.getForce(far, ai, 1, 1, 0));
		// After three defences, the fourth call attacks with three times the offence: 3 × 1.5 +
		// 7.7 = 12.2.
		assertForce(0, 3 * 1.5f + 7.7f, machine.getForce(far, ai, 1, 1, 0));
		// The next call defends again, so the count of waiting calls starts over after an attack.
		assertForce(0, 0.25f + 0.6f + 7.7f, machine.getForce(far, ai, 1, 1, 0));

		machine = aiMachine(1.0f, 2);
		// With randomness 1, the very first call attacks with 1.5 + 7.7 = 9.2.
		assertForce(0, 1.5f + 7.7f, machine.getForce(far, ai, 1, 1, 0));

		// calls in quick succession still choose by chance between attack and defence
		machine = aiMachine(0.5f, 1000);
		int attacks = 0;
		// An attack gives at least 9.2 and a defence 8.55, so a y above 9 marks an attack;
		// patience 1000 never forces one within 200 calls.
		for (int i = 0; i < 200; i++)
			if (machine.getForce(far, ai, 1, 1, 0).y > 9f)
				attacks++;
		assertTrue(attacks > 0 && attacks < 200);
	}

	@Test
	public void touchSamplesEvery25PixelsAndHitsOnlyNearThePen() {
		PPTouch touch = PPTouch.getSingleton();
		// The swipe runs 60 px along x and then 10 px up, 70 px of path in all.
		touch.touchDown(new Vec2(0, 0));
		touch.touchMove(new Vec2(60, 0));
		touch.touchMove(new Vec2(60, 10));
		touch.touchUp(new Vec2());
		assertTrue(touch.touchDone());
		PPTouch.mTargetPosPixels.set(40, -70);
		// The recorded hit point is (50, 0). A pen at (40, -70), about 70.7 px away, counts as
		// hit; at (40, -75), about 75.7 px away, it does not.
		assertTrue(touch.validPenHit());
		assertEquals(5, PPTouch.getSampleSize());
		assertForce(50, 0, PPTouch.mHitPoint);
		PPTouch.mTargetPosPixels.set(40, -75);
		assertFalse(touch.validPenHit());

		// The new swipe is only 20 px long, and even with the pen at (10, 0) on its path it gives
		// no hit.
		touch.touchDown(new Vec2(0, 0));
		touch.touchMove(new Vec2(20, 0));
		PPTouch.mTargetPosPixels.set(10, 0);
		assertFalse(touch.validPenHit());
	}

	@Test
	public void touchEndsASwipeThatTakesTooLong() throws InterruptedException {
		PPTouch touch = PPTouch.getSingleton();
		touch.touchDown(new Vec2(0, 0));
		touch.touchMove(new Vec2(10, 0));
		assertFalse(touch.touchDone());
		// The wait of 550 ms between moves makes the late move end the swipe.
		Thread.sleep(550);
		touch.touchMove(new Vec2(20, 0));
		assertTrue(touch.touchDone());
		// Three points were given, but only two are kept, so the late point was not added.
		assertEquals(2, PPTouch.getSize());
	}

	/** Force of a swipe of the given length along x, with the given head-to-hit time. */
	private static float swipeForce(PPGameType type, float pixels, long hitMillis, int penID) {
		PPTouch touch = PPTouch.getSingleton();
		touch.touchDown(new Vec2(0, 0));
		touch.touchMove(new Vec2(pixels, 0));
		// The hit time is set from the first point's timestamp, so the head-to-hit time is exactly
		// hitMillis whatever the real clock did.
		PPTouch.mHitTime = PPTouch.mPoints.get(0).t + hitMillis;
		Vec2 force = type.getTouchForce(penID);
		assertEquals(0, force.y, 1e-6f);
		return force.x;
	}

	@Test
	public void touchForceFallsIntoBands() {
		PPGameType type = new PPGameType();
		// With 100 px to 1 m, a swipe of 10 px is 0.1 m: 0.1 × 235 / 100 = 0.235 raw.
		type.mWidthPx = type.mHeightPx = 100;
		type.mWidthMt = type.mHeightMt = 1;
		type.mDebug = true;
		// the raw force is metres * (235 + 4 * pen) / milliseconds
		assertEquals(0.235f + 0.7f, swipeForce(type, 10, 100, 0), 1e-4f);
		// 50 px gives a raw 1.175 and 100 px gives 2.35, each with a larger band added.
		assertEquals(1.175f + 6.3f, swipeForce(type, 50, 100, 0), 1e-4f);
		assertEquals(2.35f + 8f, swipeForce(type, 100, 100, 0), 1e-4f);
		// From 150 px the result no longer follows the raw force: a raw 3.525 gives 12.5 and a raw
		// 7.05 gives 15.8.
		assertEquals(12.5f, swipeForce(type, 150, 100, 0), 1e-4f);
		assertEquals(15.8f, swipeForce(type, 300, 100, 0), 1e-4f);
		// pens past 24 count as 24
		assertEquals(8.8f + 24 * 0.05f + 7.0f + 24 * 0.04f, swipeForce(type, 300, 100, 30), 1e-4f);
		// with no time to the hit, the whole swipe's time is used
		PPTouch.getSingleton().touchDown(new Vec2(0, 0));
		PPTouch.getSingleton().touchMove(new Vec2(-150, 0));
		// The second point comes 100 ms after the first, so the whole swipe also takes 100 ms. The
		// mirrored 150 px swipe then falls in the same band, with its sign kept.
		PPTouch.mPoints.get(1).t = PPTouch.mPoints.get(0).t + 100;
		PPTouch.mHitTime = PPTouch.mPoints.get(0).t;
		assertForce(-12.5f, 0, type.getTouchForce(0));
	}

	private static PPSingleGameType match(int level, int pen) {
		Context context = RuntimeEnvironment.getApplication();
		// Saves are loaded first, because the game reads level locks and stars through
		// PPLoadSaveManager.
		PPLoadSaveManager.getSingleton().init(context);
		PPLevelManager levels = PPLevelManager.getSingleton();
		levels.mSelectedLevel = level;
		levels.mSelectedPen = pen;
		PPSingleGameType game = new PPSingleGameType(context);
		// The game gets the application context both in its constructor and through setContext
		// before init.
		game.setContext(context);
		game.init(320, 414);
		return game;
	}

	@Test
	public void starsFollowHpLeftAndTheEnemysStrengthAndOnlyBetterOnesAreSaved() {
		// a pen with 9 HP against level one's 1 HP pen
		PPSingleGameType game = match(0, 27);
		int[][] scoreToStars = { { 1, PPGlobal.ZERO_STAR_WIN }, { 2, PPGlobal.ONE_STAR_WIN },
				{ 4, PPGlobal.TWO_STAR_WIN }, { 7, PPGlobal.THREE_STAR_WIN }, { 4, PPGlobal.TWO_STAR_WIN } };
		for (int[] row : scoreToStars) {
			// HP left of 1, 2, 4 and 7 give zero to three stars; the final 4 gives two stars
			// again.
			game.mPenScores[0] = row[0];
			assertEquals(row[1], game.calculateStars());
		}
		// Only a better result is saved, so the later two-star run leaves three stars stored, and
		// any win unlocks level two.
		assertEquals(PPGlobal.LEVEL_THREE_STAR, savedValue(PPGlobal.PP_LEVEL_KEY[0]));
		assertEquals(PPGlobal.LEVEL_UNLOCKED, savedValue(PPGlobal.PP_LEVEL_KEY[1]));

		// a pen with 4 HP against level 27's 9 HP pen: five HP weaker earns two stars with none left
		game = match(26, 13);
		game.mPenScores[0] = 0;
		assertEquals(PPGlobal.TWO_STAR_WIN, game.calculateStars());
	}

	@Test
	public void settingStarsUnlocksOnlyALockedNextLevel() {
		saved(PPGlobal.PP_LEVEL_KEY[0], PPGlobal.LEVEL_ONE_STAR);
		saved(PPGlobal.PP_LEVEL_KEY[1], PPGlobal.LEVEL_TWO_STAR);
		PPLoadSaveManager.getSingleton().init(RuntimeEnvironment.getApplication());
		PPLevelManager levels = PPLevelManager.getSingleton();
		levels.mSelectedLevel = 0;
		// Three stars on level one are saved, but level two, already at two stars, is not reset to
		// merely unlocked.
		levels.setStars(PPGlobal.LEVEL_THREE_STAR);
		assertEquals(PPGlobal.LEVEL_THREE_STAR, savedValue(PPGlobal.PP_LEVEL_KEY[0]));
		assertEquals(PPGlobal.LEVEL_TWO_STAR, savedValue(PPGlobal.PP_LEVEL_KEY[1]));

		levels.mSelectedLevel = PPGlobal.LEVEL_TWENTY8;
		// The last level has no next level to unlock, yet its own stars are still stored.
		levels.setStars(PPGlobal.LEVEL_ONE_STAR);
		assertEquals(PPGlobal.LEVEL_ONE_STAR, levels.getStars(PPGlobal.LEVEL_TWENTY8));
	}

	@Test
	public void firstRunUnlocksLevelOneAndLevelNineteenUnlocksLevelTwenty() {
		PPLoadSaveManager saves = PPLoadSaveManager.getSingleton();
		saves.init(RuntimeEnvironment.getApplication());
		// On an empty save, init unlocks only level one.
		assertEquals(PPGlobal.LEVEL_UNLOCKED, saves.getLevelStars(PPGlobal.PP_LEVEL_KEY[0]));
		assertEquals(PPGlobal.LEVEL_LOCKED, saves.getLevelStars(PPGlobal.PP_LEVEL_KEY[1]));

		saved(PPGlobal.PP_LEVEL_KEY[19], PPGlobal.LEVEL_UNLOCKED);
		// Index 19 merely unlocked leaves index 20 locked.
		saves.init(RuntimeEnvironment.getApplication());
		assertEquals(PPGlobal.LEVEL_LOCKED, saves.getLevelStars(PPGlobal.PP_LEVEL_KEY[20]));

		saved(PPGlobal.PP_LEVEL_KEY[19], PPGlobal.LEVEL_ONE_STAR);
		// Once index 19 has a star, the next init unlocks index 20.
		saves.init(RuntimeEnvironment.getApplication());
		assertEquals(PPGlobal.LEVEL_UNLOCKED, saves.getLevelStars(PPGlobal.PP_LEVEL_KEY[20]));
	}

	/** Resolves a shot in which no pen left the table; the pens are at rest. */
	private static void resolveMiss(PPSingleGameType game, boolean byPlayer) {
		// mScoresResolved is cleared so that resolveScores runs its check and sets the flag again.
		// The turn flag is set to the negation of byPlayer first.
		ReflectionHelpers.setField(game, "mPlayerTurn", !byPlayer);
		game.mScoresResolved = false;
		game.resolveScores();
		assertTrue(game.mScoresResolved);
	}

	@Test
	public void challengeCostsAPointAfterTheLevelsAttemptsWithoutOne() {
		saved(PPGlobal.PP_LEVEL_KEY[0], PPGlobal.LEVEL_UNLOCKED);
		// The challenge is switched on in the save before the match is built.
		saved(PPGlobal.CHALLENGE_STATUS, 1);
		// level 15 allows five attempts; pen 16 has 5 HP
		PPSingleGameType game = match(14, 15);
		for (int i = 0; i < 4; i++) {
			resolveMiss(game, true);
			resolveMiss(game, false);
		}
		// Four rounds of misses by both sides cost the player's 5 HP nothing.
		assertEquals(5, game.mPenScores[0]);
		resolveMiss(game, true);
		// The player's fifth miss, the first past the level's five attempts, costs one point.
		assertEquals(4, game.mPenScores[0]);
		for (int i = 0; i < 4; i++)
			resolveMiss(game, true);
		// Further misses cost nothing more, so the penalty is taken once.
		assertEquals(4, game.mPenScores[0]);
	}
}
