/*
 * Plays a two-player match: a pen may be shot only in its own turn, a hit that knocks nobody off
 * passes the turn, and pushing one's own pen off gives the match to the other player.
 */
package com.games.red2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class PPTwoPlayerMatchTest extends PPPlayerCase {

	@Test
	public void turnsAlternateAndShootingOwnPenOffLosesTheMatch() {
		PPTPPenSelectorActivity choice = open(startGame(), R.id.TwoPButton, PPTPPenSelectorActivity.class);
		PPGameTypeActivity game = fight(choice, R.id.tpFightButton);
		PPGameType type = gameType(game);
		assertPensFaceEachOther(type);
		// At the start only the first player's pen can be shot.
		assertFalse(type.mPenValid[1]);

		shoot(game, 1, 0, 0);
		// Swiping the second pen out of turn starts no shot, so scoring stays resolved for a full
		// second.
		assertFalse(waitFor(() -> !type.mScoresResolved, 1000));

		shoot(game, 0, 0, 0);
		assertTrue(waitFor(() -> type.mPenValid[1] && !type.mPenValid[0]));
		assertEquals(1, type.mPenScores[0]);
		assertEquals(1, type.mPenScores[1]);

		// Player two pushes their own pen sideways off the table, which gives player one the win.
		shoot(game, 1, 90, 0);
		resultDialog(R.drawable.p1wins, R.drawable.p1trophy);
		assertEquals(1, type.mPenScores[0]);
		assertEquals(0, type.mPenScores[1]);
		assertPensFaceEachOther(type);
	}
}
