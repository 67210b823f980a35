/*
 * Checks the two pen-choice screens: the single-player one reached through the level grid, and the
 * two-player one reached from the menu. A tap on a button gives it the selected background and
 * turns the previous choice brown. The chosen indices are stored in PPLevelManager's singleton.
 * Fight starts PPGameTypeActivity with the mode id under PPGlobal.mBundleKey. Before each test,
 * the save says levels one and two are beaten and level three is open.
 */
package com.games.red2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import org.junit.Before;
import org.junit.Test;

public class PPPenSelectorTest extends PPPlayerCase {

	/** Levels one and two beaten, so pens one and two are unlocked; level three is open. */
	@Before
	public void beatenTwoLevels() {
		saved(PPGlobal.PP_LEVEL_KEY[0], PPGlobal.LEVEL_THREE_STAR);
		saved(PPGlobal.PP_LEVEL_KEY[1], PPGlobal.LEVEL_ONE_STAR);
		saved(PPGlobal.PP_LEVEL_KEY[2], PPGlobal.LEVEL_UNLOCKED);
	}

	/**
	 * Names the drawable resource the background was inflated from, read through the Robolectric
	 * shadow, so a selected button and a plain one can be told apart.
	 */
	private static int background(View button) {
		return shadowOf(button.getBackground()).getCreatedFromResId();
	}

	@Test
	public void singlePlayerChoiceSelectsUnlockedPensAndStartsSinglePlayerFight() {
		// Grid position 2 is level three, which the save above leaves unlocked.
		PPSPPenSelectorActivity choice = choosePens(2);
		ViewGroup strip = choice.findViewById(R.id.sppenLayout);
		View penImage = choice.findViewById(R.id.sppenPenImageView);
		// The strip lists all 28 pens, but only pens one and two, from the beaten levels, show
		// icons; pen three shows penlocked.
		assertEquals(28, strip.getChildCount());
		assertEquals(R.drawable.p6ic, imageOf(strip.getChildAt(0)));
		assertEquals(R.drawable.sq_button2_selected, background(strip.getChildAt(0)));
		assertEquals(R.drawable.p7ic, imageOf(strip.getChildAt(1)));
		assertEquals(R.drawable.penlocked, imageOf(strip.getChildAt(2)));
		// The large images show the selected pen and the pen that the enemy of level three uses.
		assertEquals(R.drawable.p6d, imageOf(penImage));
		assertEquals(R.drawable.p22d, imageOf(choice.findViewById(R.id.sppenEnemyPenImageView)));

		strip.getChildAt(1).performClick();
		assertEquals(R.drawable.sq_button2_selected, background(strip.getChildAt(1)));
		assertEquals(R.drawable.brown_sq_button, background(strip.getChildAt(0)));
		assertEquals(R.drawable.p7d, imageOf(penImage));

		// A locked pen shows unknownpen in the large image, yet mSelectedPen stays at 1, the last
		// unlocked pen tapped.
		strip.getChildAt(2).performClick();
		assertEquals(R.drawable.unknownpen, imageOf(penImage));
		assertEquals(1, PPLevelManager.getSingleton().mSelectedPen);

		CheckBox challenge = choice.findViewById(R.id.chalCheckBox);
		// Each tap on the challenge box saves its new state at once: 1 when checked, 0 when
		// cleared.
		challenge.performClick();
		assertEquals(1, savedValue(PPGlobal.CHALLENGE_STATUS));
		challenge.performClick();
		assertEquals(0, savedValue(PPGlobal.CHALLENGE_STATUS));

		choice.findViewById(R.id.spFightButton).performClick();
		Intent fight = shadowOf(choice).getNextStartedActivity();
		// Fight starts the game screen in single-player mode.
		assertEquals(PPGameTypeActivity.class.getName(), fight.getComponent().getClassName());
		assertEquals(PPGlobal.ID_SP, fight.getIntExtra(PPGlobal.mBundleKey, -1));
		// Once Fight is pressed, the theme recorded for this level-three choice is 2.
		assertEquals(2, PPLevelManager.getSingleton().mSelectedTheme);
	}

	@Test
	public void twoPlayerChoiceMovesEachRowsSelectionAndStartsTwoPlayerFight() {
		// The two-player screen has three rows, one for each player's pen and one for the theme,
		// and each row holds two buttons.
		PPTPPenSelectorActivity choice = open(startGame(), R.id.TwoPButton, PPTPPenSelectorActivity.class);
		int[] rows = { R.id.tppen1Layout, R.id.tppen2Layout, R.id.tpthemeLayout };
		for (int id : rows) {
			ViewGroup row = choice.findViewById(id);
			assertEquals(2, row.getChildCount());
			assertEquals(R.drawable.sq_button2_selected, background(row.getChildAt(0)));
			// Within a row, selecting index 1 moves the highlight off index 0.
			row.getChildAt(1).performClick();
			assertEquals(R.drawable.sq_button2_selected, background(row.getChildAt(1)));
			assertEquals(R.drawable.brown_sq_button, background(row.getChildAt(0)));
		}
		assertEquals(R.drawable.t2ic, imageOf(((ViewGroup) choice.findViewById(R.id.tpthemeLayout)).getChildAt(1)));
		PPLevelManager levels = PPLevelManager.getSingleton();
		// After the loop, all three choices in the singleton are index 1.
		assertTrue(levels.mSelectedPen == 1 && levels.mSelectedPen2 == 1 && levels.mSelectedTheme == 1);

		// a quick second tap, before the screen stops, starts the fight again
		choice.findViewById(R.id.tpFightButton).performClick();
		choice.findViewById(R.id.tpFightButton).performClick();
		// getNextStartedActivity removes the intent it returns, so this call takes the first tap's
		// intent and the next call checks the second tap's.
		assertNotNull(shadowOf(choice).getNextStartedActivity());
		Intent fight = shadowOf(choice).getNextStartedActivity();
		assertEquals(PPGameTypeActivity.class.getName(), fight.getComponent().getClassName());
		assertEquals(PPGlobal.ID_TP, fight.getIntExtra(PPGlobal.mBundleKey, -1));
	}
}
