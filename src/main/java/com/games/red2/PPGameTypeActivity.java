/*
 * Runs one game session on a background thread that draws into PPGameView's surface, and shows a
 * result dialog on the UI thread when the game ends. onCreate picks the PPGameType from an intent
 * extra. onResume starts the thread, onPause joins it, and onStop then releases everything and
 * finishes. The run loop waits for the surface to have a size, then initialises the game with that
 * size, then calls update on each pass to draw, step the game and check for its end. update posts
 * to mHandler, which shows the dialog; its show listener turns the star result into images and
 * sounds, and its buttons either reset the game or finish the activity.
 */
package com.games.red2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;

public class PPGameTypeActivity extends Activity implements Runnable
{	
	final private String TAG = "PPGameTypeActivity";
	/**
	 * Written by the game thread and by dialog clicks on the UI thread, so it is volatile; it
	 * holds one of the STATE_ constants.
	 */
	private volatile int mState;
	/**
	 * Loop flag for run; stopThread clears it so the loop exits and the join can return.
	 */
	private volatile boolean mRunning;
	private PPGameView mGameView;
	private final int STATE_WAIT = 1;
	private final int STATE_INIT = 2;
	private final int STATE_UPDATE = 3;
	private final int STATE_STOP = 4;
	private Thread mThread;
	private PPGameType mGameType;
	/**
	 * Drawable ids filled in by processResult just before the dialog shows them; they are 0 until
	 * the first result.
	 */
	private int mDialogTitleImage;
	private int mDialogStarsImage;
	/**
	 * Serves as both the Handler message code and the managed dialog id.
	 */
	final int DIALOG_GAME_OVER_ID = 0;
	// System functions
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.gamelayout);
	    
	    Bundle extras = getIntent().getExtras();
		if(extras != null)
		{
			// Selects the game mode from ID_MG, ID_SP or ID_TP; any other value, or missing
			// extras, leaves mGameType null.
			int gameType = extras.getInt(PPGlobal.mBundleKey);
			Context context = this.getApplicationContext();
			
			switch(gameType)
			{
			case PPGlobal.ID_MG:
				mGameType = new PPMiniGameType();
				break;
			case PPGlobal.ID_SP:
				mGameType = new PPSingleGameType(context);
				break;
			case PPGlobal.ID_TP:
				mGameType = new PPTwoPlayerGameType(context);
				break;
			}					
		}
		
	    mGameView = (PPGameView) findViewById(R.id.game);
	    mRunning = false;
	    // The thread does not touch the game until the surface reports its size.
	    mState = STATE_WAIT;
	    
	    // Keep the game in portrait mode.
	   	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	   	mDialogTitleImage = 0;
	   	mDialogStarsImage = 0;
	   
	   	// Play the beginning clap sound
	   	PPSoundManager.playSound(PPGlobal.SFX_CLAP_LONG, 1.0f);
	}
	
	/**
	 * Runs from onStop, after onPause has already joined the thread, so no frame is drawing while
	 * these fields are nulled.
	 */
	private void clean()
	{		
		mGameType.clean();
		mGameType = null;
		
	    mGameView.clean();
	    mGameView = null;
	   
	    mHandler = null;
	    mThread = null;
	}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		startThread();
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		// Blocks until the game thread leaves run, so nothing draws to the surface after the
		// activity loses focus.
		stopThread();
	}
	
	@Override
	protected void onStop()
	{
		PPSoundManager.stopSound(PPGlobal.SFX_CLAP_LONG);
		super.onStop();
		// The activity is torn down and finished on stop rather than kept for a later resume.
		clean();
		finish();		
	}
	
	
	public void startThread()
	{		
		// Set before start so the new thread's first check sees true; a new Thread is built on
		// each resume because an ended Thread cannot be restarted.
		mRunning = true;
		mThread = null;
		mThread = new Thread(this);
		mThread.start();
	}
	
	public void stopThread()
	{		
		mRunning = false;
		boolean retry = true;
		
		while(retry)
		{
			try
			{
				// An interrupted join is retried, so this returns only after the thread has ended.
				mThread.join();
				retry = false;
			}
			catch(InterruptedException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	public void doVibrate()
	{
		// Needs a physics hit, a vibration flagged by the game and the global setting at 1;
		// clearing mDoVibrate limits each flag to one 13 ms pulse.
		if(mGameType.mPhysicsWorld.getHit() && mGameType.mDoVibrate && PPGlobal.mVibrateStatus == 1)
		{
			Vibrator v = (Vibrator)getSystemService(VIBRATOR_SERVICE);
			long milliseconds = 13;
			// Vibrate for 13 milliseconds
			if(v != null)
			{
				v.vibrate(milliseconds);
			}
			mGameType.mDoVibrate = false;
		}
	}
	
	public void update()
	{
		Canvas c = null;
		
		try
		{
			// lockCanvas gives null when the surface is unavailable, and the frame is then
			// skipped.
			c = mGameView.mSurfaceHolder.lockCanvas(null);
			if(c == null)
				return;
			// Holding the holder's lock keeps surfaceChanged from swapping the background bitmap
			// or size in the middle of a frame.
			synchronized(mGameView.mSurfaceHolder)
			{
				// The background is painted first each frame, so the game draws over it.
				c.drawBitmap(mGameView.mBackgroundImage, 0f, 0f, null);
				mGameType.update();
				doVibrate();
				mGameType.draw(c);
				if(mGameType.gameEnded())
				{
					// showDialog must run on the UI thread, so the end is posted to mHandler.
					// STATE_STOP has no case in run, so the loop idles until a replay sets
					// STATE_UPDATE or stopThread ends it.
					mHandler.sendMessage(Message.obtain(mHandler, DIALOG_GAME_OVER_ID));
					mState = STATE_STOP;
				}
			}
		}
		finally
		{
			// Only a canvas that was actually locked is posted.
			if(c != null)
				mGameView.mSurfaceHolder.unlockCanvasAndPost(c);
		}
	}
			
	@Override
	public void run() 
	{
		while(mRunning)
		{
			switch(mState)
			{
			case STATE_WAIT:
				// mSurfaceCreated is set in PPGameView.surfaceChanged, so mWidth and mHeight
				// already hold the real surface size here.
				if(mGameView.mSurfaceCreated)
				{
					mState = STATE_INIT;
				}
				break;
				
			case STATE_INIT:
			{
				Context context = this.getApplicationContext();
				mGameType.setContext(context);
				// Runs once, since the state then moves straight to STATE_UPDATE.
				mGameType.init(mGameView.mWidth, mGameView.mHeight);
				mState = STATE_UPDATE;			
			}	
				break;
				
			case STATE_UPDATE:
				update();
				break;
			}
		}
	}
	
	private View.OnClickListener mDialogButtonListner = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			// Stops whichever sound processResult started: SFX_FAIL for P1_P1_STAR_LOSE, SFX_CLAP
			// for every other result.
			if(mGameType.mStars == PPGlobal.P1_P1_STAR_LOSE)
				PPSoundManager.stopSound(PPGlobal.SFX_FAIL);
			else				
				PPSoundManager.stopSound(PPGlobal.SFX_CLAP);
			switch(v.getId())
			{
			case R.id.spdialog_replay:
				// Replay resets the game and moves the thread out of STATE_STOP so that it draws
				// again.
				mGameType.reset();
				mState = STATE_UPDATE;
				break;
			case R.id.spdialog_main:
				finish();
				break;
			}
			
			// Either button dismisses the dialog; the activity keeps the managed dialog and reuses
			// it on the next showDialog.
			dismissDialog(DIALOG_GAME_OVER_ID);
		}
	};
	
	protected DialogInterface.OnShowListener mOnDialogShowListner = new DialogInterface.OnShowListener()
	{
		@Override
		public void onShow(DialogInterface dialog)
		{
			// The result is read on every show, because onCreateDialog builds the dialog only
			// once.
			processResult();
			
			ImageView ivTitle = (ImageView)((Dialog)dialog).findViewById(R.id.spdialog_title);
			ivTitle.setImageResource(mDialogTitleImage);
			
			ImageView ivStars = (ImageView)((Dialog)dialog).findViewById(R.id.spdialog_image);
			ivStars.setImageResource(mDialogStarsImage);			
			
			ImageButton mainButton = (ImageButton)((Dialog)dialog).findViewById(R.id.spdialog_main);
			// processResult has just set mSPWin; a win shows the next image on the main button,
			// and any other result shows the back image.
			if(PPGlobal.mSPWin)
			{	
				mainButton.setImageResource(R.drawable.next);				
			}
			else
			{
				mainButton.setImageResource(R.drawable.back);
			}			
		}
	};
	/**
	 * Created on the UI thread along with the activity, so handleMessage runs there even though
	 * update sends from the game thread.
	 */
	private Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
			case DIALOG_GAME_OVER_ID:
				showDialog(DIALOG_GAME_OVER_ID);
				
				break;
			}
		}
	};
	
	protected void processResult()
	{
		// These defaults stand when mStars matches no case: one-star images and a win.
		mDialogTitleImage = R.drawable.welldone;
		mDialogStarsImage = R.drawable.onestar;
		PPGlobal.mSPWin = true;
		switch(mGameType.mStars)
		{
		case PPGlobal.ZERO_STAR_WIN:
			mDialogTitleImage = R.drawable.victory;
			mDialogStarsImage = R.drawable.zerostar;
			PPSoundManager.playSound(PPGlobal.SFX_CLAP, 1.0f);
			break;
			
		case PPGlobal.ONE_STAR_WIN:
			mDialogTitleImage = R.drawable.welldone;
			mDialogStarsImage = R.drawable.onestar;
			PPSoundManager.playSound(PPGlobal.SFX_CLAP, 1.0f);
			break;
						
		case PPGlobal.TWO_STAR_WIN:
			mDialogTitleImage = R.drawable.great;
			mDialogStarsImage = R.drawable.twostar;
			PPSoundManager.playSound(PPGlobal.SFX_CLAP, 1.0f);
			break;
	
		case PPGlobal.THREE_STAR_WIN:
			mDialogTitleImage = R.drawable.excellent;
			mDialogStarsImage = R.drawable.threestar;
			PPSoundManager.playSound(PPGlobal.SFX_CLAP, 1.0f);
			break;		
			
		// P1_STAR_LOSE shows player two's images and P2_STAR_LOSE shows player one's; both, like
		// P1_P1_STAR_LOSE, clear mSPWin.
		case PPGlobal.P1_STAR_LOSE:
			mDialogTitleImage = R.drawable.p2wins;
			mDialogStarsImage = R.drawable.p2trophy;
			PPSoundManager.playSound(PPGlobal.SFX_CLAP, 1.0f);
			PPGlobal.mSPWin = false;
			break;
			
		case PPGlobal.P2_STAR_LOSE:
			mDialogTitleImage = R.drawable.p1wins;
			mDialogStarsImage = R.drawable.p1trophy;
			PPSoundManager.playSound(PPGlobal.SFX_CLAP, 1.0f);
			PPGlobal.mSPWin = false;
			break;
			
		case PPGlobal.P1_P1_STAR_LOSE:
			mDialogTitleImage = R.drawable.tryagain;
			mDialogStarsImage = R.drawable.loss;
			PPSoundManager.playSound(PPGlobal.SFX_FAIL, 1.0f);
			PPGlobal.mSPWin = false;
			break;
		}
	}
	
	protected Dialog createDialog()
	{
		Dialog dialog = new Dialog(this);
		
		// Remove the title
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.spdialog);
		
		ImageButton replayButton  = (ImageButton)dialog.findViewById(R.id.spdialog_replay);
		replayButton.setOnClickListener(mDialogButtonListner);
		
		ImageButton mainButton = (ImageButton)dialog.findViewById(R.id.spdialog_main);
		mainButton.setOnClickListener(mDialogButtonListner);
		
		// Not cancelable, so the player must pick replay or main; both buttons share one listener
		// that branches on view id.
		dialog.setCancelable(false);
		dialog.setOnShowListener(mOnDialogShowListner);
		
		return dialog;
	}
	
	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog;
		
		switch(id)
		{		
		case DIALOG_GAME_OVER_ID:
			dialog = createDialog();
			
			break;
	
		default:
			// Any other id yields no dialog.
			dialog = null;
		}
		return dialog;
	}
}
