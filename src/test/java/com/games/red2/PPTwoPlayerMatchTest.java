package com.games.red2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class PPTwoPlayerMatchTest extends PPPlayerCase {

	@Test
	public void turnsAlternateAndShootingOwnPenOffLosesTheMatch() {
		PPTPPenSelectorActivity choice = open(startGame(), R.id.TwoPButton, PPTPPenSelectorActivity.class);
		PPGameTypeActivity game = fight(choice, R.id.tpFightButton);
		PPGameType type = gameType(game);
		float startAngle = type.mPhysicsWorld.mPhysicsObjects.get(1).mBody.getAngle();
		assertTrue(waitFor(() -> type.mPenValid[0] && !type.mPenValid[1]));

		shoot(game, 1, 0, 0);
		assertFalse(waitFor(() -> !type.mScoresResolved, 1000));

		shoot(game, 0, 0, 0);
		assertTrue(waitFor(() -> type.mPenValid[1] && !type.mPenValid[0]));
		assertEquals(1, type.mPenScores[0]);
		assertEquals(1, type.mPenScores[1]);

		shoot(game, 1, 90, 0);
		assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
		Dialog result = ShadowDialog.getLatestDialog();
		assertEquals(1, type.mPenScores[0]);
		assertEquals(0, type.mPenScores[1]);
		assertEquals(R.drawable.p1wins, imageOf(result.findViewById(R.id.spdialog_title)));
		assertEquals(R.drawable.p1trophy, imageOf(result.findViewById(R.id.spdialog_image)));
		assertEquals(startAngle, type.mPhysicsWorld.mPhysicsObjects.get(1).mBody.getAngle(), 1e-4f);
	}
}
