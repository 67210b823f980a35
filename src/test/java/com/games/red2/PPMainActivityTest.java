/*
 * Plays the launcher screen through PPPlayerCase's helpers and checks what the player sees. It
 * covers the five menu buttons, the rules dialog on the first run only, the sound and vibrate
 * toggles and the values they save, the rules pages, and the level grid's locked cells. Two tests
 * close the screen and start it again to show that a saved choice comes back. They rely on
 * PPPlayerCase destroying every started screen and resetting the shared singletons and settings
 * after each test.
 */
package com.games.red2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class PPMainActivityTest extends PPPlayerCase {

	@Test
	public void startShowsMenuAndRulesOnlyOnFirstRun() {
		// On an empty save, the first start shows the rules dialog over the menu.
		ActivityController<PPMainActivity> first = start(PPMainActivity.class, null);
		for (int id : new int[] { R.id.SPButton, R.id.TwoPButton, R.id.OPButton, R.id.SoundButton, R.id.VibrateButton })
			assertTrue(first.get().findViewById(id).isShown());
		Dialog rules = ShadowDialog.getLatestDialog();
		assertTrue(rules.isShowing());
		// The dialog's OK button must dismiss it, or it would still report isShowing below.
		rules.findViewById(R.id.main_ok).performClick();
		assertFalse(rules.isShowing());

		close(first);
		// The shown-dialogs list still holds only the first start's dialog, so this second start
		// added none.
		start(PPMainActivity.class, null);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void soundToggleSwitchesImageSavesAndIsRestored() {
		ActivityController<PPMainActivity> first = start(PPMainActivity.class, null);
		View sound = first.get().findViewById(R.id.SoundButton);
		// Sound starts on, as PPPlayerCase resets mSoundStatus to 1.
		assertEquals(R.drawable.soundon, imageOf(sound));
		sound.performClick();
		assertEquals(R.drawable.soundoff, imageOf(sound));
		// One click flips the picture and saves 0 under SOUND_STATUS.
		assertEquals(0, savedValue(PPGlobal.SOUND_STATUS));

		close(first);
		// The new launcher reads the saved 0, so the button comes up showing soundoff.
		sound = startGame().findViewById(R.id.SoundButton);
		assertEquals(R.drawable.soundoff, imageOf(sound));
		sound.performClick();
		assertEquals(R.drawable.soundon, imageOf(sound));
		assertEquals(1, savedValue(PPGlobal.SOUND_STATUS));
	}

	@Test
	public void vibrateToggleSwitchesImageSavesAndBuzzesWhenTurnedOn() {
		View vibrate = startGame().findViewById(R.id.VibrateButton);
		assertEquals(R.drawable.vibon, imageOf(vibrate));
		vibrate.performClick();
		assertEquals(R.drawable.viboff, imageOf(vibrate));
		assertEquals(0, savedValue(PPGlobal.VIBRATE_STATUS));
		// Turning vibration off records no buzz, so the vibrator shadow still reports 0 ms.
		assertEquals(0, lastVibration());

		vibrate.performClick();
		assertEquals(R.drawable.vibon, imageOf(vibrate));
		assertEquals(1, savedValue(PPGlobal.VIBRATE_STATUS));
		// Turning it back on buzzes once for 13 ms, the last duration the shadow recorded.
		assertEquals(13, lastVibration());
	}

	@Test
	public void rulesPagesStepAndWrapAndBackCloses() {
		// The OP button opens the rules screen, and open asserts that this is the class started.
		PPRulesActivity rules = open(startGame(), R.id.OPButton, PPRulesActivity.class);
		View image = rules.findViewById(R.id.RulesImage);
		View title = rules.findViewById(R.id.RulesTitle);
		assertEquals(R.drawable.gameplay, imageOf(image));
		assertEquals(R.drawable.howtoshadow, imageOf(title));
		View next = rules.findViewById(R.id.NextButton);
		// Next steps through gameplay, newhints and newcredits, and the title changes to pfshadow
		// on the credits page.
		next.performClick();
		assertEquals(R.drawable.newhints, imageOf(image));
		next.performClick();
		assertEquals(R.drawable.newcredits, imageOf(image));
		assertEquals(R.drawable.pfshadow, imageOf(title));
		// Next on the last page wraps round to the first, and Prev on the first goes back to the
		// last.
		next.performClick();
		assertEquals(R.drawable.gameplay, imageOf(image));
		rules.findViewById(R.id.PrevButton).performClick();
		assertEquals(R.drawable.newcredits, imageOf(image));

		// The back key finishes the rules screen rather than stepping back a page.
		rules.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(rules.isFinishing());
	}

	@Test
	public void levelGridUnlocksOnlyLevelOneOnFirstRun() {
		PPLevelSelectorActivity grid = open(startGame(), R.id.SPButton, PPLevelSelectorActivity.class);
		android.widget.GridView cells = grid.findViewById(R.id.gridview);
		// The grid holds 28 cells, one per level.
		assertEquals(28, cells.getAdapter().getCount());
		View first = cells.getChildAt(0);
		// Level one, unlocked on the first run, shows its pen icon on the zs button background.
		assertEquals(R.drawable.p6ic, imageOf(first));
		assertEquals(R.drawable.zs_sq_button, shadowOf(first.getBackground()).getCreatedFromResId());
		View second = cells.getChildAt(1);
		// Level two shows the locked picture on the default background.
		assertEquals(R.drawable.locked, imageOf(second));
		assertEquals(R.drawable.default_sq_button, shadowOf(second.getBackground()).getCreatedFromResId());

		cells.performItemClick(second, 1, 0);
		// Tapping a locked cell starts no screen.
		assertNull(shadowOf(grid).getNextStartedActivity());
		cells.performItemClick(first, 0, 0);
		// Tapping level one opens the single-player pen choice, and next asserts the class of the
		// intent.
		next(grid, PPSPPenSelectorActivity.class);
	}
}
