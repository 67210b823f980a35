/*
 * Reads and writes the game's saved integers in one private SharedPreferences file, through a
 * singleton that keeps an application Context in a static field. Until init supplies that context,
 * save does nothing, level stars read as 1 and the status getters return 0. A missing key is
 * filled with a default the first time it is read.
 */
package com.games.red2;

import android.content.Context;
import android.content.SharedPreferences;

class PPLoadSaveManager
{
	private static final String PP_SAVE_FILE = "PPSaveFile10";
	
	private static PPLoadSaveManager mLoadSaveManager = null;
	private static Context mContext = null;
	
	protected PPLoadSaveManager()
	{
		// empty constructor for the singleton
	}
	
	public static PPLoadSaveManager getSingleton()
	{
		if (mLoadSaveManager == null)
		{
			mLoadSaveManager = new PPLoadSaveManager();
			// A new instance starts with no context, so after clean a fresh init call is needed.
			mContext = null;
		}
		return mLoadSaveManager;
	}
	
	public void clean()
	{
		// Only the instance is dropped; the static context stays until the next getSingleton
		// clears it.
		mLoadSaveManager = null;
	}
	
	public void init(Context ctx)
	{
    	// The first context passed in is kept; later calls reuse it and ignore ctx.
    	if (mContext == null)
    		mContext = ctx;
        SharedPreferences settings = mContext.getSharedPreferences(PP_SAVE_FILE, 0);
        int ps = settings.getInt(PPGlobal.PP_LEVEL_KEY[0], -1);
        // -1 marks a missing key, so a save file without a level 0 entry gets level 0 unlocked
        // with one star.
        if (ps == -1)
        {
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt(PPGlobal.PP_LEVEL_KEY[0],1);
            editor.commit();
        }
        else
        {
        	// unlock level 20 when level 19 has been completed
        	ps = settings.getInt(PPGlobal.PP_LEVEL_KEY[20], -1);
        	int ps2 = settings.getInt(PPGlobal.PP_LEVEL_KEY[19], -1);
        	// Example: with level 19 stored as 2 and level 20 missing (-1) or 0, level 20 gets one
        	// star.
        	if (ps <= 0 && ps2 >= 2)
        	{
        		// level 20 not unlocked, but level 19 has at least two stars
        		SharedPreferences.Editor editor = settings.edit();
                editor.putInt(PPGlobal.PP_LEVEL_KEY[20],1);
                editor.commit();
        	}
        }
	}
	
	public void save(String key, int value)
	{
		if (mContext != null)
		{
			SharedPreferences settings = mContext.getSharedPreferences(PP_SAVE_FILE, 0);
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt(key,value);
			editor.commit();
		}
	}
	
    public int getLevelStars(String key)
    {
        if (mContext == null)
        	return 1;
        SharedPreferences settings = mContext.getSharedPreferences(PP_SAVE_FILE, 0);
        int ps = settings.getInt(key, -1);
        if (ps == -1)
        {
            // A missing level is saved as locked (0) and read back, so the result is 0.
            save(key,0);
            ps = settings.getInt(key, -1);
        }
        return ps;
    }

    public int getSoundStatus()
    {
        int ps = 0;
    	if (mContext != null)
    	{
            SharedPreferences settings = mContext.getSharedPreferences(PP_SAVE_FILE, 0);
             ps = settings.getInt(PPGlobal.SOUND_STATUS, -1);
	        if (ps == -1)
	        {
	            save(PPGlobal.SOUND_STATUS,1);
	            // Sound starts on (1) for a new file; vibrate does the same below, while challenge
	            // starts at 0.
	            ps = 1;
	        }
    	}
        return ps;
    }
    
    public int getRulesStatus()
    {
        int ps = 0;
    	if (mContext != null)
    	{
            SharedPreferences settings = mContext.getSharedPreferences(PP_SAVE_FILE, 0);
            ps = settings.getInt(PPGlobal.RULES_STATUS, -1);
	        if (ps == -1)
	        {
	            // The stored value is RULES_SAVED, but this first call returns 1.
	            save(PPGlobal.RULES_STATUS,PPGlobal.RULES_SAVED);
	            ps = 1;
	        }
    	}
        return ps;
    }
    
    public int getChallengeStatus()
    {
        int ps = 0;
    	if (mContext != null)
    	{
	        SharedPreferences settings = mContext.getSharedPreferences(PPLoadSaveManager.PP_SAVE_FILE, 0);
	        ps = settings.getInt(PPGlobal.CHALLENGE_STATUS, -1);
	        if (ps == -1)
	        {
	            save(PPGlobal.CHALLENGE_STATUS,0);
	            ps = 0;
	        }
    	}
        return ps;
    }

    public int getVibrateStatus()
    {
        int ps = 0;
    	if (mContext != null)
    	{
            SharedPreferences settings = mContext.getSharedPreferences(PP_SAVE_FILE, 0);
            ps = settings.getInt(PPGlobal.VIBRATE_STATUS, -1);
	        if (ps == -1)
	        {
	            save(PPGlobal.VIBRATE_STATUS,1);
	            ps = 1;
	        }
    	}
        return ps;
    }
}
