/*
 * Shows a three-page rules screen. One pair of ImageViews (RulesImage and RulesTitle) is
 * re-pointed at different drawables for page 0, 1 or 2, and the Prev and Next image buttons step
 * through the pages in a loop. Every click plays a button sound before the page changes. The intro
 * music starts in onResume and stops in onPause, so it plays only while the screen is in the
 * foreground. A first, non-repeated Back press finishes the activity.
 */
package com.games.red2;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

public class PPRulesActivity extends Activity implements View.OnClickListener 
{
	// Page IDs
	private final static int PAGE_ONE   = 0;
	private final static int PAGE_TWO   = 1;
	private final static int PAGE_THREE = 2;
	
	// Current Page ID for the view
	private int mPageID;
	
	private ImageButton mNextButton;
	private ImageButton mPrevButton;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pprules);
        
        // setup the next button
 	    mNextButton = (ImageButton) findViewById(R.id.NextButton);
 	    mNextButton.setOnClickListener(this);
 	    
 	   // setup the prev button
 	    mPrevButton = (ImageButton) findViewById(R.id.PrevButton);
 	    mPrevButton.setOnClickListener(this);
 	    
 	    mPageID = PAGE_ONE;
 	    setView( mPageID );
       
     }
    
    /**
     * A pageID outside 0 to 2 matches no case and leaves both images as they were.
     */
    private void setView(int pageID)
    {
    	ImageView image       = (ImageView) findViewById(R.id.RulesImage);
    	ImageView title       = (ImageView) findViewById(R.id.RulesTitle);
    	switch(pageID)
    	{
    		case PAGE_ONE:
    			image.setImageResource(R.drawable.gameplay);
    			title.setImageResource(R.drawable.howtoshadow);
    			break;
    		
    		case PAGE_TWO:
    			image.setImageResource(R.drawable.newhints);
    			title.setImageResource(R.drawable.hintshadow);
    			break;
    		
    		case PAGE_THREE:
    			image.setImageResource(R.drawable.newcredits);
    			title.setImageResource(R.drawable.pfshadow);
    			break;
    	}
    }
 
 	public void onClick(View v)
	{
		PPSoundManager.playSound(PPGlobal.SFX_BTN, 1.0f);
 		// Prev from page 0 gives -1, which is reset to PAGE_THREE (2). Next from page 2 gives 3,
 		// which the modulo below turns into 0. Any other view leaves the page unchanged, though
 		// the sound still plays.
 		switch(v.getId())
 		{
 		case R.id.PrevButton:
 				mPageID--;
 				if (mPageID < 0)
 					mPageID = PAGE_THREE;
 			break;

 			case R.id.NextButton:
 				mPageID++;
 				break;
 			default:
 				break;
 		}
 		// wrap around past the last page
 		mPageID %= 3;
 	    setView( mPageID );
	}
 	
 	public boolean onKeyDown(int keyCode, KeyEvent event) 
 	{  
 	      boolean handled = false;  
 	      // Repeated Back key events go to the superclass instead of calling finish again.
 	      if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)   
 	      {
 	    	  // end the activity
 	    	  finish();
 	    	  
 	    	  // set the handled as true
 	    	  handled = true;  
 	      }
 	      else
 	      {
 	        handled = super.onKeyDown(keyCode, event); 
 	      }
 	      
 	      return handled;  
 	} 
 	
 	
    
    @Override
    protected void onStart()
    {
        super.onStart();

    }
    
	@Override
    protected void onResume()
    {
        super.onResume();
        
        PPSoundManager.playSound(PPGlobal.SFX_SWOOSH, 1.0f);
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
        
       finish();
    }
}
