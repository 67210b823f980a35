/*
 * Shows the pen-selection screen before a single-player match: the player's chosen pen, the
 * current level's enemy pen, and a horizontal strip with one image button per level, where locked
 * entries show a locked icon. The selection is kept in PPLevelManager.mSelectedPen, which the game
 * reads later. The challenge check box stores its state through PPLoadSaveManager. onStart
 * rebuilds the strip, or closes the screen if a single-player win was flagged. The fight button
 * sets the level's theme and opens PPGameTypeActivity in single-player mode.
 */
package com.games.red2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class PPSPPenSelectorActivity extends Activity implements View.OnClickListener {

	/**
	 * Button ids carry the pen id: an unlocked button gets pen.mID + 1234 and a locked one gets
	 * index + 1234 + 999. onClick subtracts 1234, and any result above 999 counts as locked, so
	 * unlocked pen ids must stay at or below 999. For example, locked index 3 gives id 2236, which
	 * decodes to 1002.
	 */
	private final int BUTTON_ID_BASE = 1234;
	private final int LOCKED_BUTTON_ID = 999;
	/**
	 * Kept so the anonymous fight listener can build its Intent with this activity as the context.
	 */
	private final Context mContext = this;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.sppenslayout);

		ImageButton fightButton = (ImageButton) this
				.findViewById(R.id.spFightButton);
		fightButton.setOnClickListener(mFightButtonListner);

		CheckBox checkBox = (CheckBox) findViewById(R.id.chalCheckBox);
		checkBox.setOnCheckedChangeListener(mCheckedChangeListener);
		PPLoadSaveManager loadSaveManager = PPLoadSaveManager.getSingleton();

		// The listener is attached before this call, so setChecked can call it, and it writes back
		// the same value it just read.
		if (loadSaveManager.getChallengeStatus() == 1)
			checkBox.setChecked(true);
		else
			checkBox.setChecked(false);

	}

	private CompoundButton.OnCheckedChangeListener mCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			PPLoadSaveManager loadSaveManager = PPLoadSaveManager
					.getSingleton();
			if (isChecked) {
				loadSaveManager.save(PPGlobal.CHALLENGE_STATUS, 1);
			} else {
				loadSaveManager.save(PPGlobal.CHALLENGE_STATUS, 0);
			}
		}
	};

	private void updateLayout() {

		HorizontalScrollView scrollView = (HorizontalScrollView) findViewById(R.id.sppenScrollView);
		scrollView.setVerticalScrollBarEnabled(false);
		scrollView.setHorizontalScrollBarEnabled(false);

		LinearLayout layout = ((LinearLayout) this.findViewById(R.id.sppenLayout));
		// The strip is rebuilt on every onStart, so old buttons are removed first to avoid
		// duplicates.
		layout.removeAllViews();

		ImageView penImage = (ImageView) findViewById(R.id.sppenPenImageView);

		PPLoadSaveManager loadSaveManager = PPLoadSaveManager.getSingleton();
		loadSaveManager.init(this.getApplicationContext());
		PPLevelManager levelManager = PPLevelManager.getSingleton();

		PPPenManager penManager = PPPenManager.getSingleton();

		// Forces the selected index into the range 0..27; any other value falls back to the first
		// pen.
		if (levelManager.mSelectedPen < 0
				|| levelManager.mSelectedPen > 27)
			levelManager.mSelectedPen = 0;

		if (penManager.mPens.size() > 0) {
			PPPenManager.PPPen defaultPen = penManager.mPens.get(levelManager.mSelectedPen);
			penImage.setImageResource(defaultPen.mDispImageID);
		}

		ImageView enemyPenImage = (ImageView) findViewById(R.id.sppenEnemyPenImageView);
		PPPenManager.PPPen enemyPen = levelManager.getEnemyPen();
		enemyPenImage.setImageResource(enemyPen.mDispImageID);

		// Create buttons and add images
		for (int i = 0; i < levelManager.mLevels.size(); i++) {

			// Create a new button
			ImageButton button = new ImageButton(this);
			int imageID = -1;

			// check for locked pen
			if (!levelManager.isPenUnlocked(i) && (i != 0)) {
				imageID = R.drawable.penlocked;
				button.setId(i + BUTTON_ID_BASE + LOCKED_BUTTON_ID);
			} else {
				PPPenManager.PPPen pen = levelManager.getPen(i);
				button.setId(pen.mID + BUTTON_ID_BASE);
				imageID = pen.mIconID;
			}

			// Set button image
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			button.setImageResource(imageID);

			// Only the button whose index equals the current selection gets the highlighted
			// background.
			if (i == levelManager.mSelectedPen)
				button.setBackgroundResource(R.drawable.sq_button2_selected);
			else
				button.setBackgroundResource(R.drawable.brown_sq_button);

			// add button listner
			button.setClickable(true);
			button.setOnClickListener(this);

			layout.addView(button, p);

		}
	}

	private View.OnClickListener mFightButtonListner = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			PPLevelManager levelManager = PPLevelManager.getSingleton();
			PPLevelManager.PPLevel level = levelManager.getLevel();

			levelManager.mSelectedTheme = level.mThemeID;

			// transfer to next activity
			Intent i = new Intent();
			i.setClass(mContext, PPGameTypeActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt(PPGlobal.mBundleKey, PPGlobal.ID_SP);
			i.putExtras(bundle);
			startActivity(i);

			PPSoundManager.playSound(PPGlobal.SFX_BTN, 1.0f);

		}
	};

	@Override
	protected void onStart() {
		super.onStart();

		// The win flag is cleared here so it is acted on only once, and the screen closes instead
		// of rebuilding.
		if (PPGlobal.mSPWin) {
			PPGlobal.mSPWin = false;
			finish();
		} else {
			updateLayout();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The intro starts on every resume and stops in onPause, so it plays only while this
		// screen is in front.
		PPSoundManager.playSound(PPGlobal.SFX_SWOOSH, 1.0f);
		PPSoundManager.playIntro();
	}

	@Override
	protected void onPause() {
		super.onPause();
		PPSoundManager.stopIntro();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onClick(View v) {

		// Uses the same id encoding as updateLayout: 1234 is removed, and a remainder above 999
		// marks a locked entry, which shows the unknown-pen image instead of changing the
		// selection.
		int penID = v.getId() - BUTTON_ID_BASE;
		ImageView penImage = (ImageView) findViewById(R.id.sppenPenImageView);
		ImageButton button = (ImageButton) v;
		if (penID > LOCKED_BUTTON_ID) {
			penImage.setImageResource(R.drawable.unknownpen);
			// play locked pen
			PPSoundManager.playSound(PPGlobal.SFX_BTN_LOCKED, 1.0f);

		} else {
			PPPenManager penManager = PPPenManager.getSingleton();
			PPPenManager.PPPen pen = penManager.mPens.get(penID);

			PPLevelManager lManager = PPLevelManager.getSingleton();

			// Finds the previously highlighted button by rebuilding its id from the stored
			// selection, then clears its highlight before moving the highlight to the clicked
			// button.
			int oldselectedID = lManager.mSelectedPen + BUTTON_ID_BASE;
			ImageButton oldSelection = (ImageButton) findViewById(oldselectedID);
			oldSelection.setBackgroundResource(R.drawable.brown_sq_button);

			lManager.mSelectedPen = penID;
			button.setBackgroundResource(R.drawable.sq_button2_selected);

			penImage.setImageResource(pen.mDispImageID);
			PPSoundManager.playSound(PPGlobal.SFX_BTN, 1.0f);

		}

	}

}
