/*
 * Runs the main menu: each onStart rebuilds the app's shared state and wires the buttons, and
 * onDestroy tears that state down. startInit gives the load-save manager its context before it
 * touches the level manager. It then loads the saved sound and vibrate flags into PPGlobal, sets
 * their button images, and queues the rules dialog if the rules status is not RULES_SAVED. A
 * button click plays a sound, then either opens another screen or flips a flag that is saved at
 * once. Intro music plays while the menu is in front.
 */
package com.games.red2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

public class PPMainActivity extends Activity implements View.OnClickListener 
{
	private PPLevelManager mLevelManager = null;
	private PPLoadSaveManager mLoadSaveManager = null;
	private PPSoundManager mSoundManager = null;
	/**
	 * Shared by showDialog, dismissDialog, onCreateDialog and the handler message that asks for
	 * the rules dialog.
	 */
	final int RULES_ID = 2340;
	private ImageButton mSingleButton;
	private ImageButton mTwoPButton;
	private ImageButton mVibrateButton;
	private ImageButton mOptionButton;
	private ImageButton mSoundButton;
    private android.view.View.OnClickListener mDialogButtonListner = new android.view.View.OnClickListener()
    {
        public void onClick(View view)
        {
        	// The dialog is not cancelable, so this OK button is the only way to close it.
        	dismissDialog(RULES_ID);
        }
    };
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
    }

    public void startInit()
    {
        // create the load save manager
    	mLoadSaveManager = PPLoadSaveManager.getSingleton();
        // Must come first: level stars are read through this manager, and without a context they
        // all read as 1.
        mLoadSaveManager.init(getApplicationContext());
        
        mLevelManager = PPLevelManager.getSingleton();
        // getSingleton has always run init once by this point, so this call takes the reload
        // branch and refreshes star counts from storage.
        mLevelManager.init();

        // Set up listeners for the button clicks
        mSingleButton = (ImageButton) findViewById(R.id.SPButton);
        mSingleButton.setOnClickListener(this);
        mTwoPButton = (ImageButton) findViewById(R.id.TwoPButton);
        mTwoPButton.setOnClickListener(this);
        mOptionButton = (ImageButton) findViewById(R.id.OPButton);
        mOptionButton.setOnClickListener(this);
        mSoundButton = (ImageButton) findViewById(R.id.SoundButton);
        mSoundButton.setOnClickListener(this);
        mVibrateButton = (ImageButton) findViewById(R.id.VibrateButton);
        mVibrateButton.setOnClickListener(this);
        
        // load the saved sound and vibrate status and set the button images
        PPGlobal.mSoundStatus = mLoadSaveManager.getSoundStatus();
        setSoundButtonImage();
        PPGlobal.mVibrateStatus = mLoadSaveManager.getVibrateStatus();
        setVibrateButtonImage();
        
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        mSoundManager = PPSoundManager.getSingleton(getApplicationContext());
        
        // show the rules the first time    
        int viewRulesStatus = mLoadSaveManager.getRulesStatus();
        // The dialog is requested through mHandler rather than shown directly, so it appears when
        // the message is handled, after startInit returns.
        if (viewRulesStatus != PPGlobal.RULES_SAVED)
            mHandler.sendMessage(Message.obtain(mHandler, RULES_ID));
    }
    
    public void clean()
    {
    	if (mLoadSaveManager != null)
    		mLoadSaveManager.clean();
    	mLoadSaveManager = null;
    	if (mLevelManager != null)
    		mLevelManager.clean();
    	mLevelManager = null;
    	// The level manager's clean also cleans the theme and pen managers it holds.
    	PPSoundManager.clean();
    	mSoundManager = null;
    }
    
    public void setSoundButtonImage()
    {
        if (PPGlobal.mSoundStatus == 1)
            mSoundButton.setImageResource(R.drawable.soundon);
        else
            mSoundButton.setImageResource(R.drawable.soundoff);
    }

    public void setVibrateButtonImage()
    {
        if (PPGlobal.mVibrateStatus == 1)
            mVibrateButton.setImageResource(R.drawable.vibon);
        else
            mVibrateButton.setImageResource(R.drawable.viboff);
    }

    public void toggleSoundStatus() 
    {
    	// Toggle the sound status
    	PPGlobal.mSoundStatus = 1 - PPGlobal.mSoundStatus;
    	setSoundButtonImage();
        // Save the status to disk
    	mLoadSaveManager.save(PPGlobal.SOUND_STATUS, PPGlobal.mSoundStatus);
        // stop or start the intro music
        if (PPGlobal.mSoundStatus == 0)
        {
        	PPSoundManager.forceStopIntro();
        }
        else
        {
        	// start playing the intro music
        	PPSoundManager.playIntro();
        }
    }
    
    public void toggleVibratorStatus() 
    {
    	// Toggle the vibrate status
    	PPGlobal.mVibrateStatus = 1 - PPGlobal.mVibrateStatus;
    	setVibrateButtonImage();
        // Save the status to disk
    	mLoadSaveManager.save(PPGlobal.VIBRATE_STATUS, PPGlobal.mVibrateStatus);
        // vibrate me now
        if (PPGlobal.mVibrateStatus != 0)
        {
	        Vibrator vib = (Vibrator)getSystemService(VIBRATOR_SERVICE);
	        // Turning vibration on gives a 13 ms buzz as feedback; turning it off is silent.
	        if (vib != null)
        	vib.vibrate(13);
        }
    }
    
    public void onClick(View v) 
    {
        Intent intent = new Intent();
        intent.setClass(this, PPGameTypeActivity.class);
        Bundle bundle = new Bundle();
        // The button sound plays on every click, before the switch.
        PPSoundManager.playSound(PPGlobal.SFX_BTN, 1);
        switch (v.getId()) 
        {
            case R.id.SPButton:
                startActivity( new Intent(this,PPLevelSelectorActivity.class) );
                break;
            case R.id.TwoPButton:
                startActivity( new Intent(this,PPTPPenSelectorActivity.class) );
            	break;
            case R.id.VibrateButton:
            // toggle and save the vibrate status
            	toggleVibratorStatus();
            	break;
            case R.id.OPButton:
                startActivity( new Intent(this,PPRulesActivity.class) );
            	break;
            case R.id.SoundButton:
            // toggle and save the sound status
            	toggleSoundStatus();
            	break;
            default:
                bundle.putInt(PPGlobal.mBundleKey, 1);
        }
    }
    
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first Back event finishes the menu; auto-repeats fall through to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    protected Dialog createDialog()
    {    	
    	Dialog dialog = new Dialog(this);
    	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    	dialog.setContentView(R.layout.mainrules);
    	ImageButton button = (ImageButton)dialog.findViewById(R.id.main_ok);
    	button.setOnClickListener(mDialogButtonListner);
    	dialog.setCancelable(false);
    	return dialog;
    }

    protected Dialog onCreateDialog(int id)
    {
        Dialog dialog = null;
        switch(id)
        {
            case RULES_ID:
                dialog = createDialog();
                break;

        }
        // Any id other than RULES_ID yields null.
        return dialog;
    }
    
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) 
        {
            switch (msg.what) 
            {
	            case RULES_ID:
	            	showDialog(RULES_ID);
	            	break;
	            default:
	            	break;
            }
        }
    };

    @Override
    protected void onStart()
    {
        super.onStart();

        // Runs on each start, not only on create, so returning to the menu rereads saved state and
        // resets the buttons.
        startInit();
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
        // Releases the singletons so the next launch builds them again.
        clean();
        finish();
    }
}
