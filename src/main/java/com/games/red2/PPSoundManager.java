/*
 * Plays the game's audio through one shared instance: a looping MediaPlayer for the intro track
 * and a SoundPool for short effects. getSingleton must run first, because its constructor builds
 * the player, the pool and the AudioManager handle and loads the effects that the static play and
 * stop methods then use. An effect is looked up by its PPGlobal key in mSoundPoolMap to get a pool
 * sample id, and each play stores the returned stream id in mSoundPlayMap so stopSound can halt
 * the latest stream for that key. Playback paths are skipped while PPGlobal.mSoundStatus is 0.
 * clean releases everything and nulls the singleton, so a later getSingleton rebuilds it.
 */
package com.games.red2;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.HashMap;

//==============================================================================
public class PPSoundManager
{
	/**
	 * Only the Context from the first getSingleton call is kept; contexts passed later are ignored
	 * while the instance exists.
	 */
	private static Context mContext = null;
	
	//Arrays to Store Sound Files

	private static HashMap<Integer, Integer> mSoundPlayMap;
	/**
	 * Maps an effect key to the sample id from SoundPool.load, while mSoundPlayMap maps the same
	 * key to the stream id of its most recent play.
	 */
	private static HashMap<Integer, Integer> mSoundPoolMap;
	//Sound Pool
	private static SoundPool mSoundPool;
	//Audio Manager
	private static AudioManager mAudioManager;
	//Media Player
	private static MediaPlayer mMediaPlayer;
	
	private static PPSoundManager mSoundManager = null;
	
	private static boolean mSetLooped = false;
//==============================================================================
	static public PPSoundManager getSingleton(Context c)
	{
		// Only the first call creates the instance and stores its Context.
		if ( mSoundManager == null )
		{
			mContext = c;
			mSoundManager = new PPSoundManager();
		}
		return mSoundManager;
	}
	
//==============================================================================
	protected PPSoundManager() 
	{
		// MediaPlayer.create returns null when the resource cannot be prepared, which is why every
		// later use of mMediaPlayer checks for null.
		mMediaPlayer = MediaPlayer.create(mContext, R.raw.intro);

		//Create sound pool with 4 streams
		mSoundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);

		//Create HashMap
		mSoundPoolMap = new HashMap<Integer, Integer>();
		mSoundPlayMap = new HashMap<Integer, Integer>();

	
		mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
		
		//set when looping still has to be applied to the intro player
		mSetLooped = false;
		if ( mMediaPlayer != null )
		{
			mMediaPlayer.setLooping(true);
		}
		else
		{
			mSetLooped = true;
		}
		
		
		// SoundPool.load returns before decoding finishes, so a sound played right after
		// construction may not be heard yet.
		loadSounds();
	}
//==============================================================================
	private void loadSounds()
	{
		// Each effect is loaded with priority 1, and its sample id is stored under its key;
		// loading the same key twice would keep only the last id.
		mSoundPoolMap.put(PPGlobal.SFX_SWOOSH, mSoundPool.load(mContext, R.raw.swoosh1, 1));
		mSoundPoolMap.put(PPGlobal.SFX_BTN, mSoundPool.load(mContext, R.raw.button1, 1));
		mSoundPoolMap.put(PPGlobal.SFX_BTN_LOCKED, mSoundPool.load(mContext, R.raw.buttonlock, 1));
		mSoundPoolMap.put(PPGlobal.SFX_HIT, mSoundPool.load(mContext, R.raw.hit2, 1));
		mSoundPoolMap.put(PPGlobal.SFX_CLAP, mSoundPool.load(mContext, R.raw.appl3, 1));
		mSoundPoolMap.put(PPGlobal.SFX_FALL, mSoundPool.load(mContext, R.raw.fall, 1));
		mSoundPoolMap.put(PPGlobal.SFX_CLAP_LONG, mSoundPool.load(mContext, R.raw.applause2, 1));
		mSoundPoolMap.put(PPGlobal.SFX_LOSE_HP, mSoundPool.load(mContext, R.raw.losehp, 1));
		mSoundPoolMap.put(PPGlobal.SFX_FAIL, mSoundPool.load(mContext, R.raw.fail, 1));
		mSoundPoolMap.put(PPGlobal.SFX_CLAP_SHORT, mSoundPool.load(mContext, R.raw.clapshort, 1));
		mSoundPoolMap.put(PPGlobal.SFX_FAIL_SHORT, mSoundPool.load(mContext, R.raw.failshort, 1));
		mSoundPoolMap.put(PPGlobal.SFX_TURN, mSoundPool.load(mContext, R.raw.turn, 1));

	} 
	
//==============================================================================
	  public static void playIntro()
	  {
		  	
		  // A sound status of 0 turns intro playback off; any other value allows it.
		  if ( PPGlobal.mSoundStatus != 0 )
		  {
			  // Looping is retried here for a player that lacked it at construction; the flag is
			  // cleared even if the player is still null, so the retry happens once.
			  if ( mSetLooped == true )
			  {
				  if ( mMediaPlayer != null )
				  {
					  mMediaPlayer.setLooping(true);
				  }
				  mSetLooped = false;
			  }
			  
			  if ( mMediaPlayer != null )
			  {
				  mMediaPlayer.start();
			  }
		  }
	  }
//==============================================================================
	  public static void stopIntro()
	  {
		  if ( PPGlobal.mSoundStatus != 0 )
		  {
			 if ( mMediaPlayer != null )
			 {
				 // Pausing rather than stopping lets a later start resume from the same position
				 // without preparing the player again.
				 mMediaPlayer.pause(); 
			 }
		  }
	  }
//==============================================================================
	  public static void forceStopIntro()
	  {
		  // Unlike stopIntro, this pauses whatever mSoundStatus is.
		  if ( mMediaPlayer != null )
		  {
			  mMediaPlayer.pause(); 
		  }
	  }	  
//==============================================================================

	  public static void playSound(int sound, float speed)
	  {
		  if ( PPGlobal.mSoundStatus != 0 )
		  {
			//Getting the user sound settings
			float actualVolume = 7.0f;
			if ( mAudioManager != null)
			{
				// Volume is the music stream's current level as a fraction of its max, e.g. level
				// 9 of 15 gives 0.6, applied to both channels; without an AudioManager the 7.0
				// default is passed instead.
				actualVolume = (float) mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				float maxVolume = (float) mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				actualVolume /= maxVolume;
			}
			
			if ( mSoundPool != null && mSoundPoolMap != null &&  mSoundPlayMap != null)
			{
				//Play the sound
				int id = mSoundPool.play(mSoundPoolMap.get(sound), actualVolume, actualVolume, 1, 0, speed);
				// Overwrites the stream id of any earlier play of this key, so stopSound only
				// reaches the newest stream.
				mSoundPlayMap.put(sound, id);
			}
		  }
	  }
//==============================================================================
	  public static void playLoopedSound(int sound, float speed)
	  {
		  if ( PPGlobal.mSoundStatus != 0 )
		  {
			  //Getting the user sound settings
				float actualVolume = 7.0f;
				if ( mAudioManager != null)
				{
					actualVolume = (float) mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					float maxVolume = (float) mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
					actualVolume /= maxVolume;
				}
				
				if (mSoundPool != null && mSoundPoolMap != null &&  mSoundPlayMap != null)
				{
					//Play the sound, looping forever, after stopping its earlier loop if one plays
					stopSound(sound);
					int id = mSoundPool.play(mSoundPoolMap.get(sound), actualVolume, actualVolume, 1, -1, speed);
					// Storing the new stream id is what lets the next stopSound or playLoopedSound
					// end this loop.
					mSoundPlayMap.put(sound, id);
				}
		  }
	  }
//==============================================================================
	  public static void stopSound(int sound)
	  {
		  if ( mSoundPool != null && mSoundPlayMap != null)
		  {
			  // Keys never played have no stream id and are skipped; stopping a stream that has
			  // already ended has no effect in SoundPool.
			  if ( mSoundPlayMap.get(sound) != null )
			  {
				  mSoundPool.stop(mSoundPlayMap.get(sound));
			  }
		  }
	  }
//==============================================================================
	  public static void clean()
	  {
		  // Resources are released and nulled one by one, each behind a null check, so clean can
		  // run more than once.
		  if ( mSoundPool != null )
		  {
			  mSoundPool.release();
		  }
		  mSoundPool = null;
		  if ( mSoundPoolMap != null)
		  {
			  mSoundPoolMap.clear();
		  }
		  mSoundPoolMap = null;
		  
		  if ( mSoundPlayMap != null)
		  {
			  mSoundPlayMap.clear();
		  }
		  mSoundPlayMap = null;
		  if ( mAudioManager != null )
		  {
			  // This unloads the platform's sound effects held by AudioManager, which are separate
			  // from the pool samples released above.
			  mAudioManager.unloadSoundEffects();  
		  }
		  if (mMediaPlayer != null )
		  {
			  mMediaPlayer.release();
		  }
		  mAudioManager = null;
		  mMediaPlayer = null;
		  // Dropping the singleton lets the next getSingleton construct again and store a new
		  // Context.
		  mSoundManager = null;
	  }
}
//==============================================================================
