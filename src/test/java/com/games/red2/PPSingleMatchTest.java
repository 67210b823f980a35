package com.games.red2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PPSingleMatchTest extends PPPlayerCase {

	private static Dialog resultDialog() {
		assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
		return ShadowDialog.getLatestDialog();
	}

	private static float enemyAngle(PPGameType type) {
		return type.mPhysicsWorld.mPhysicsObjects.get(1).mBody.getAngle();
	}

	@Test
	public void knockingTheEnemyOffWinsStarsUnlocksNextLevelAndReplays() {
		PPGameTypeActivity game = fight(choosePens(0), R.id.spFightButton);
		PPGameType type = gameType(game);
		float startAngle = enemyAngle(type);

		shoot(game, 0, 0, -30);
		Dialog result = resultDialog();
		assertEquals(0, type.mPenScores[1]);
		assertEquals(R.drawable.excellent, imageOf(result.findViewById(R.id.spdialog_title)));
		assertEquals(R.drawable.threestar, imageOf(result.findViewById(R.id.spdialog_image)));
		assertEquals(R.drawable.next, imageOf(result.findViewById(R.id.spdialog_main)));
		assertEquals(PPGlobal.LEVEL_THREE_STAR, savedValue(PPGlobal.PP_LEVEL_KEY[0]));
		assertEquals(PPGlobal.LEVEL_UNLOCKED, savedValue(PPGlobal.PP_LEVEL_KEY[1]));
		assertEquals(startAngle, enemyAngle(type), 1e-4f);

		result.findViewById(R.id.spdialog_replay).performClick();
		assertFalse(result.isShowing());
		assertFalse(type.gameEnded());
		assertEquals(1, type.mPenScores[1]);

		shoot(game, 0, 0, -30);
		resultDialog().findViewById(R.id.spdialog_main).performClick();
		assertTrue(game.isFinishing());
	}

	@Test
	public void shootingOwnPenOffLosesWithoutHitAndKeepsNextLevelLocked() {
		PPGameTypeActivity game = fight(choosePens(0), R.id.spFightButton);
		PPGameType type = gameType(game);
		float startAngle = enemyAngle(type);

		shoot(game, 0, -90, 0);
		Dialog result = resultDialog();
		assertFalse(type.mPhysicsWorld.getHit());
		assertEquals(0, timesPlayed(R.raw.hit2));
		assertEquals(0, lastVibration());
		assertEquals(R.drawable.tryagain, imageOf(result.findViewById(R.id.spdialog_title)));
		assertEquals(R.drawable.loss, imageOf(result.findViewById(R.id.spdialog_image)));
		assertEquals(R.drawable.back, imageOf(result.findViewById(R.id.spdialog_main)));
		assertEquals(PPGlobal.LEVEL_UNLOCKED, savedValue(PPGlobal.PP_LEVEL_KEY[0]));
		assertEquals(PPGlobal.LEVEL_LOCKED, savedValue(PPGlobal.PP_LEVEL_KEY[1]));
		assertEquals(startAngle, enemyAngle(type), 1e-4f);

		result.findViewById(R.id.spdialog_main).performClick();
		assertTrue(game.isFinishing());
	}

	@Test
	public void hitPlaysHitSoundOnceAndVibratesThenTheAiAnswers() {
		PPGameTypeActivity game = fight(choosePens(0), R.id.spFightButton);
		PPGameType type = gameType(game);
		shoot(game, 0, 0, 0);
		assertTrue(shotScored(type));
		assertTrue(type.mPhysicsWorld.getHit());
		assertEquals(1, timesPlayed(R.raw.hit2));
		assertEquals(13, lastVibration());
		assertEquals(1, type.mPenScores[0]);
		assertEquals(1, type.mPenScores[1]);

		org.jbox2d.common.Vec2 aiRest = penPixels(type, 1);
		assertTrue(waitFor(() -> penPixels(type, 1).sub(aiRest).length() > 1));
		assertFalse(type.mScoresResolved);
	}
}
