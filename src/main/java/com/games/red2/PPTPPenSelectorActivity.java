/*
 * Screen for choosing two pens and a theme before starting a fight. In onStart, three horizontal
 * rows of image buttons are rebuilt from PPLevelManager, showing index 0 and every unlocked index,
 * with the current selections highlighted. A tap decodes the row and the entry from the button's
 * view id, writes the choice into PPLevelManager's selection fields and moves the highlight. The
 * fight button opens PPGameTypeActivity with ID_TP in its extras. The intro music resumes in
 * onResume and pauses in onPause through PPSoundManager.
 */
package com.games.red2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

//==============================================================================
public class PPTPPenSelectorActivity extends Activity implements View.OnClickListener {
	
	/**
	 * View ids are this base plus the pen's mID, plus P2_OFFSET for the second row or THEME_OFFSET
	 * for the theme row; e.g. mID 3 gives 1237, 1736 and 2235, and the three ranges stay apart
	 * only while every mID is below 499.
	 */
	final private int BUTTON_ID_BASE = 1234;
	final private int P2_OFFSET = 499;
	final private int THEME_OFFSET = 499 * 2;
	
	private Context mContext = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.tppenslayout);
	    
	    ImageButton fb = (ImageButton) findViewById(R.id.tpFightButton);
	    fb.setOnClickListener(mFightButtonListner);
	}
//==============================================================================
	private void updateLayout() 
	{
		// Scroll bars are hidden on all three rows.
		HorizontalScrollView hscrollView = (HorizontalScrollView) findViewById(R.id.tppen1ScrollView);
		hscrollView.setVerticalScrollBarEnabled(false);
		hscrollView.setHorizontalScrollBarEnabled(false);
		
		HorizontalScrollView hscrollView2 = (HorizontalScrollView) findViewById(R.id.tppen2ScrollView);
		hscrollView2.setVerticalScrollBarEnabled(false);
		hscrollView2.setHorizontalScrollBarEnabled(false);
		
		HorizontalScrollView hscrollView3 = (HorizontalScrollView) findViewById(R.id.tpthemeScrollView);
		hscrollView3.setVerticalScrollBarEnabled(false);
		hscrollView3.setHorizontalScrollBarEnabled(false);
		
		LinearLayout ll = (LinearLayout) findViewById(R.id.tppen1Layout);
		// The rows are emptied first because updateLayout runs on every onStart, and without this
		// the buttons would be added again each time.
		ll.removeAllViews();

		LinearLayout ll2 = (LinearLayout) findViewById(R.id.tppen2Layout);
		ll2.removeAllViews();
		
		LinearLayout ll3 = (LinearLayout) findViewById(R.id.tpthemeLayout);
		ll3.removeAllViews();
		
		PPLevelManager lm = PPLevelManager.getSingleton();
		
		// Each level index gets one button per row; index 0 is always shown, and other indices
		// only when their pen is unlocked, which also governs the theme row.
		for ( int i=0;i<lm.mLevels.size();i++)
		{
			ImageButton btn = new ImageButton(this);
			ImageButton btn2 = new ImageButton(this);
			ImageButton btn3 = new ImageButton(this);
			if ( lm.isPenUnlocked(i) || i == 0)
			{
				PPPenManager.PPPen pen =  lm.getPen(i);
				int imageID = pen.mIconID;
			
				PPLevelManager.PPLevel l = lm.mLevels.get(i);
				
				// A single LayoutParams object is shared by all three addView calls.
				LinearLayout.LayoutParams p = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				
				btn.setImageResource(imageID);
				btn2.setImageResource(imageID);

				PPThemeManager.PPTheme theme = lm.getTheme(i);
				btn3.setImageResource(theme.mIconID);
				
				// The highlight compares the stored selection with the index i, while onClick
				// stores the id minus its base, which is pen.mID; the two agree only when mID
				// equals the index.
				if ( i == lm.mSelectedPen)
				{
					btn.setBackgroundResource(R.drawable.sq_button2_selected);
				}
				else
				{
					btn.setBackgroundResource(R.drawable.brown_sq_button);
				}
				
				if ( i == lm.mSelectedPen2)
				{
					btn2.setBackgroundResource(R.drawable.sq_button2_selected);
				}
				else
				{
					btn2.setBackgroundResource(R.drawable.brown_sq_button);
				}
				
				if ( i == lm.mSelectedTheme)
				{
					btn3.setBackgroundResource(R.drawable.sq_button2_selected);
				}
				else
				{
					btn3.setBackgroundResource(R.drawable.brown_sq_button);
				}
				
				//the view id encodes the row (pen 1, pen 2, theme) and the entry
				btn.setClickable(true);
				btn.setId(BUTTON_ID_BASE + pen.mID);
				btn.setOnClickListener(this);	
				ll.addView(btn, p);
				
				btn2.setClickable(true);
				btn2.setId(BUTTON_ID_BASE + pen.mID + P2_OFFSET);
				btn2.setOnClickListener(this);	
				ll2.addView(btn2, p);
				
				btn3.setClickable(true);
				btn3.setId(BUTTON_ID_BASE + pen.mID + THEME_OFFSET);
				btn3.setOnClickListener(this);	
				ll3.addView(btn3, p);
			}
		}
	}
//==============================================================================		
	protected void onStart() 
	{
		super.onStart();
		mContext = this;
		// Rebuilding here refreshes unlocks and selections each time the screen becomes visible.
		updateLayout();
	}
//==============================================================================	
	protected void onResume()
	{
		super.onResume();
		PPSoundManager.playSound(PPGlobal.SFX_SWOOSH, 1.0f);
		PPSoundManager.playIntro();
	}
//==============================================================================	
	protected void onPause()
	{
		super.onPause();
		PPSoundManager.stopIntro();
	}	
//==============================================================================	
	protected void onStop()
	{
		super.onStop();
	}
//==============================================================================
	public void onClick(View v) 
	{
		PPSoundManager.playSound(PPGlobal.SFX_BTN, 1.0f);//click
		
		int viewID = v.getId();
//PEN 1/2 OR THEME BUTTON?		
		
		int oldselectedID = 0;

		PPLevelManager lm = PPLevelManager.getSingleton();
		ImageButton btn = (ImageButton) v;
		// Ranges are tested from the highest offset down: ids of 2232 and above are themes, 1733
		// to 2231 are the second pen, and lower ids are the first pen.
		if ( viewID >= BUTTON_ID_BASE + THEME_OFFSET)
		{
			//theme click
			oldselectedID = BUTTON_ID_BASE + THEME_OFFSET + lm.mSelectedTheme;
			// Subtracting the base and the offset recovers the entry, e.g. 2235 - 2232 = 3.
			viewID -= BUTTON_ID_BASE + THEME_OFFSET;
			lm.mSelectedTheme = viewID;
		}
		else if ( viewID >= BUTTON_ID_BASE + P2_OFFSET)
		{
			//p2 button
			oldselectedID = BUTTON_ID_BASE + P2_OFFSET + lm.mSelectedPen2;
			viewID -= BUTTON_ID_BASE + P2_OFFSET;
			lm.mSelectedPen2 = viewID;
		}
		else
		{
			//p1 click
			oldselectedID = BUTTON_ID_BASE + lm.mSelectedPen;
			viewID -= BUTTON_ID_BASE;
			lm.mSelectedPen = viewID;
		}
			
		// The old button's id is rebuilt from the previous selection; findViewById returns null
		// when that entry has no button, such as a locked one, and the reset is then skipped.
		ImageButton oldSelected = (ImageButton) findViewById(oldselectedID);
		if ( oldSelected != null )
		{
			oldSelected.setBackgroundResource(R.drawable.brown_sq_button);
		}
		// The tapped button is highlighted even if it was already selected.
		btn.setBackgroundResource(R.drawable.sq_button2_selected);

	}
//==============================================================================
	private View.OnClickListener mFightButtonListner = new View.OnClickListener() {
			
			public void onClick(View v) 
			{
				Intent intent = new Intent();
				intent.setClass(PPTPPenSelectorActivity.this, PPGameTypeActivity.class);
				Bundle localBundle = new Bundle();
				// The mode travels as an int extra under PPGlobal.mBundleKey.
				localBundle.putInt(PPGlobal.mBundleKey, PPGlobal.ID_TP);
				intent.putExtras(localBundle);
				startActivity(intent);
				mContext = null;
			}
	};
}
