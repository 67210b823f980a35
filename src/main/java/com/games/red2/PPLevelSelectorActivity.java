/*
 * Shows the level grid and starts pen selection for an unlocked level. A tap stores the cell as
 * the manager's selected level. If that level has a star, it plays the button sound and opens the
 * pen selector; otherwise it plays the locked sound. Intro music plays while the screen is in
 * front.
 */
package com.games.red2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

public class PPLevelSelectorActivity extends Activity 
{
	private PPLevelManager mLevelManager = null;
	
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.levelselectlayout);

        GridView gridview = (GridView) findViewById(R.id.gridview);
        gridview.setAdapter(new PPLevelSelectImageAdapter(this));
        
        mLevelManager = PPLevelManager.getSingleton();

		final Activity activity = this;

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) 
            {
            	// The selection is stored even for a locked level, before the star check.
            	mLevelManager.mSelectedLevel = position;
            	if (mLevelManager.getStars(position) >= 1)
            	{
	            	PPSoundManager.playSound(PPGlobal.SFX_BTN, 1);
					startActivity( new Intent(activity,PPSPPenSelectorActivity.class) );
            	}
            	else
            	{
            		PPSoundManager.playSound(PPGlobal.SFX_BTN_LOCKED, 0);
            	}
            }
        });
    }
    
    @Override
    protected void onStart()
    {
        super.onStart();
    	GridView gridview = (GridView) findViewById(R.id.gridview);
    	BaseAdapter adapter = (BaseAdapter)gridview.getAdapter();
    	// Star counts may have changed while another screen was in front, so the grid redraws its
    	// cells each time it becomes visible.
    	adapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume()
    {
    	super.onResume();
    	PPSoundManager.playSound(PPGlobal.SFX_SWOOSH, 1);
    	PPSoundManager.playIntro();
    }
    
    @Override
    protected void onPause()
    {
    	super.onPause();
    	PPSoundManager.stopIntro();
    }
    
    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
}
