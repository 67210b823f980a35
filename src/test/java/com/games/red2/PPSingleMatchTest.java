/*
 * Plays level one against the AI through the real game loop. Shots are swipes on the game view,
 * and each test waits in real time for the score or the result dialog. It checks a win by knocking
 * the enemy off, a loss by pushing one's own pen off, and a hit that knocks nobody off. It also
 * checks the stars, the unlock, the sound and the vibration each case leaves.
 */
package com.games.red2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.PixelFormat;

import org.junit.Test;

public class PPSingleMatchTest extends PPPlayerCase {

	@Test
	public void knockingTheEnemyOffWinsStarsUnlocksNextLevelAndReplays() {
		PPGameTypeActivity game = fight(choosePens(0), R.id.spFightButton);
		PPGameType type = gameType(game);
		assertPensFaceEachOther(type);

		// The swipe points straight up, passing 30 px to one side of the player's pen centre.
		shoot(game, 0, 0, -30);
		Dialog result = resultDialog(R.drawable.excellent, R.drawable.threestar);
		assertEquals(0, type.mPenScores[1]);
		assertEquals(R.drawable.next, imageOf(result.findViewById(R.id.spdialog_main)));
		assertEquals(PPGlobal.LEVEL_THREE_STAR, savedValue(PPGlobal.PP_LEVEL_KEY[0]));
		// Winning level one saves three stars and unlocks level two.
		assertEquals(PPGlobal.LEVEL_UNLOCKED, savedValue(PPGlobal.PP_LEVEL_KEY[1]));
		assertPensFaceEachOther(type);

		result.findViewById(R.id.spdialog_replay).performClick();
		assertFalse(result.isShowing());
		assertFalse(type.gameEnded());
		// Replay closes the dialog and starts over, with the enemy back at 1 HP.
		assertEquals(1, type.mPenScores[1]);

		shoot(game, 0, 0, -30);
		resultDialog(R.drawable.excellent, R.drawable.threestar).findViewById(R.id.spdialog_main).performClick();
		assertTrue(game.isFinishing());
	}

	@Test
	public void shootingOwnPenOffLosesWithoutHitAndKeepsNextLevelLocked() {
		PPGameTypeActivity game = fight(choosePens(0), R.id.spFightButton);
		PPGameType type = gameType(game);

		// Aimed at -90°, the swipe pushes the player's own pen sideways off the table without
		// touching the enemy.
		shoot(game, 0, -90, 0);
		Dialog result = resultDialog(R.drawable.tryagain, R.drawable.loss);
		assertFalse(type.mPhysicsWorld.getHit());
		assertEquals(0, timesPlayed(R.raw.hit2));
		// Because no contact happened, no hit sound was played and no vibration recorded.
		assertEquals(0, lastVibration());
		assertEquals(R.drawable.back, imageOf(result.findViewById(R.id.spdialog_main)));
		assertEquals(PPGlobal.LEVEL_UNLOCKED, savedValue(PPGlobal.PP_LEVEL_KEY[0]));
		assertEquals(PPGlobal.LEVEL_LOCKED, savedValue(PPGlobal.PP_LEVEL_KEY[1]));

		result.findViewById(R.id.spdialog_main).performClick();
		assertTrue(game.isFinishing());
	}

	@Test
	public void hitPlaysHitSoundOnceAndVibratesThenTheAiAnswers() {
		PPGameTypeActivity game = fight(choosePens(0), R.id.spFightButton);
		PPGameType type = gameType(game);
		// the surface goes away for a while and comes back: the game goes on
		PPGameView view = game.findViewById(R.id.game);
		ShadowGameSurface.Display display = (ShadowGameSurface.Display) view.mSurfaceHolder;
		display.emitSurfaceDestroyed();
		// The condition never holds, so this only idles the main thread for 200 ms while the
		// surface is gone.
		waitFor(() -> false, 200);
		display.emitSurfaceChanged(PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
		// A swipe straight through the pen's centre hits the enemy, but neither pen falls, so both
		// keep 1 HP.
		shoot(game, 0, 0, 0);
		assertTrue(shotScored(type));
		assertTrue(type.mPhysicsWorld.getHit());
		assertEquals(1, timesPlayed(R.raw.hit2));
		assertEquals(13, lastVibration());
		assertEquals(1, type.mPenScores[0]);
		assertEquals(1, type.mPenScores[1]);

		org.jbox2d.common.Vec2 aiRest = penPixels(type, 1);
		// After the shot is scored, the AI pen moving more than 1 px shows that the AI took its
		// turn.
		assertTrue(waitFor(() -> penPixels(type, 1).sub(aiRest).length() > 1));
		assertFalse(type.mScoresResolved);
	}
}
