/*
 * Keeps the one table of 28 levels and answers questions about progress through it. getSingleton
 * builds the manager, fetches the theme, pen and load-save singletons, and runs init, which fills
 * the table from saved star counts; later init calls only reload those counts. Callers set
 * mSelectedLevel, then getLevel, getEnemyPen and setStars act on that level. Star counts pass
 * through the load-save manager, so it needs its context before the first getSingleton call, or
 * every level reads as one star.
 */
package com.games.red2;

import java.util.LinkedList;

public class PPLevelManager
{
	// singleton
	private static PPLevelManager mLevelManager = null;
	protected PPLevelManager()
	{
		// Fetch the manager singletons
		mThemeManager = PPThemeManager.getSingleton();
		mPenManager = PPPenManager.getSingleton();
		mLoadSaveManager = PPLoadSaveManager.getSingleton();
		mInitialized = false;
	}
	
	/**
	 * Clears the table, cleans the theme and pen managers and drops the singleton, so the next
	 * getSingleton builds a new manager; this instance is left with a null mLevels and must not be
	 * used again.
	 */
	public void clean()
	{
		if (mLevels != null)
			mLevels.clear();
		mLevels = null;
		if (mThemeManager != null)
			mThemeManager.clean();
		mThemeManager = null;
		if (mPenManager != null)
			mPenManager.clean();
		mPenManager = null;
		mLevelManager = null;
		mInitialized = false;
	}
	
	/**
	 * Creating the instance also runs init, so the table is filled before the first caller gets
	 * it.
	 */
	public static PPLevelManager getSingleton()
	{
		if (mLevelManager == null)
		{
			mLevelManager = new PPLevelManager();
			mLevelManager.init();
		}
		return mLevelManager;
	}
	
	private int getLevelStars(int levelNumber)
	{
		// levels past the last one always report a single star
		if (levelNumber >= 28)
		{
			return 1;
		}
		return mLoadSaveManager.getLevelStars(PPGlobal.PP_LEVEL_KEY[levelNumber]);
	}

	public int getStars(int levelNumber)
	{
		// levels past the last one always report a single star
		if (levelNumber >= 28)
		{
			return 1;
		}
		return mLoadSaveManager.getLevelStars(PPGlobal.PP_LEVEL_KEY[levelNumber]);
	}

	public boolean isUnlocked(int levelNumber)
	{
		// A level counts as unlocked once one star is saved; levelNumber must be a valid index
		// into PP_LEVEL_KEY.
		return mLoadSaveManager.getLevelStars(PPGlobal.PP_LEVEL_KEY[levelNumber]) >= 1;
	}

	public boolean isPenUnlocked(int levelNumber)
	{
		// Two or more stars also make the level's pen available.
		return mLoadSaveManager.getLevelStars(PPGlobal.PP_LEVEL_KEY[levelNumber]) >= 2;
	}

	public void setStars(int stars)
	{
		// set the stars for the level in the level manager
		if (getStars(mSelectedLevel) < stars)
		{
			// write it to disk
			mLoadSaveManager.save(PPGlobal.PP_LEVEL_KEY[mSelectedLevel],stars);
			// Only raises the count: with 2 saved, setStars(1) or setStars(2) changes nothing. The
			// in-memory level is updated with the saved value, so the table needs no reload.
			PPLevel thisLevel = mLevels.get(mSelectedLevel);
			thisLevel.mStars = stars;
			// unlock the next level
			if (stars >= 2)
			{
				// Example: level 4 finished with 2 stars saves level 5 as 1 star if it had 0;
				// after level 27 the index 28 is past the table, so nothing is unlocked.
				int selectedLevel = mSelectedLevel+1;
				if ((selectedLevel < 28) && (getStars(selectedLevel) < 1))
				{
					mLoadSaveManager.save(PPGlobal.PP_LEVEL_KEY[selectedLevel],1);
					PPLevel nextLevel = mLevels.get(selectedLevel);
					nextLevel.mStars = 1;
				}
			}
		}
	}
	
	public PPPenManager.PPPen getEnemyPen()
	{
		// An out-of-range selection falls back to the first level, and mSelectedLevel keeps that
		// reset.
		if (mSelectedLevel < 0 || mSelectedLevel > 27)
			mSelectedLevel = 0;
			
		PPLevel tLevel = mLevels.get(mSelectedLevel);
		int penIndex = tLevel.mPenID;
		return mPenManager.mPens.get(penIndex);
	}

	public PPPenManager.PPPen getPen(int levelID)
	{
		PPLevel tLevel = mLevels.get(levelID);
		int penIndex = tLevel.mPenID;
		return mPenManager.mPens.get(penIndex);
	}
	
	public PPThemeManager.PPTheme getTheme(int levelID)
	{
		PPLevel tLevel = mLevels.get(levelID);
		int themeIndex = tLevel.mThemeID;
		return mThemeManager.mThemes.get(themeIndex);
	}
	
	public PPLevel getLevel()
	{
		return mLevels.get(mSelectedLevel);
	}
	
	public void init()
	{
		if (mInitialized == false)
		{
			// Initialize the theme and pen managers
			mThemeManager.init();
			mPenManager.init();
			
			// Pen and theme IDs equal the level index; the last argument, stored as mAttempts,
			// falls in bands: 8 for levels 0 to 2, 7 for 3 to 7, 6 for 8 to 13, 5 for 14 to 25 and
			// 4 for 26 and 27.
			mLevels.clear();
			mLevels.add(new PPLevel(0, getLevelStars(0), 0, 0, 8));
			mLevels.add(new PPLevel(1, getLevelStars(1), 1, 1, 8));
			mLevels.add(new PPLevel(2, getLevelStars(2), 2, 2, 8));
			
			mLevels.add(new PPLevel(3, getLevelStars(3), 3, 3, 7));
			mLevels.add(new PPLevel(4, getLevelStars(4), 4, 4, 7));
			mLevels.add(new PPLevel(5, getLevelStars(5), 5, 5, 7));
			mLevels.add(new PPLevel(6, getLevelStars(6), 6, 6, 7));
			mLevels.add(new PPLevel(7, getLevelStars(7), 7, 7, 7));
			
			mLevels.add(new PPLevel(8, getLevelStars(8), 8, 8, 6));
			mLevels.add(new PPLevel(9, getLevelStars(9), 9, 9, 6));
			mLevels.add(new PPLevel(10, getLevelStars(10), 10, 10, 6));
			mLevels.add(new PPLevel(11, getLevelStars(11), 11, 11, 6));
			mLevels.add(new PPLevel(12, getLevelStars(12), 12, 12, 6));
			mLevels.add(new PPLevel(13, getLevelStars(13), 13, 13, 6));
			
			
			mLevels.add(new PPLevel(14, getLevelStars(14), 14, 14, 5));
			mLevels.add(new PPLevel(15, getLevelStars(15), 15, 15, 5));
			mLevels.add(new PPLevel(16, getLevelStars(16), 16, 16, 5));
			mLevels.add(new PPLevel(17, getLevelStars(17), 17, 17, 5));
			mLevels.add(new PPLevel(18, getLevelStars(18), 18, 18, 5));
			mLevels.add(new PPLevel(19, getLevelStars(19), 19, 19, 5));
			mLevels.add(new PPLevel(20, getLevelStars(20), 20, 20, 5));
			mLevels.add(new PPLevel(21, getLevelStars(21), 21, 21, 5));
			mLevels.add(new PPLevel(22, getLevelStars(22), 22, 22, 5));
			mLevels.add(new PPLevel(23, getLevelStars(23), 23, 23, 5));
			mLevels.add(new PPLevel(24, getLevelStars(24), 24, 24, 5));
			mLevels.add(new PPLevel(25, getLevelStars(25), 25, 25, 5));
			
			mLevels.add(new PPLevel(26, getLevelStars(26), 26, 26, 4));
			mLevels.add(new PPLevel(27, getLevelStars(27), 27, 27, 4));
			mInitialized = true;
		}
		else
		{
			// reload the star count
			for (int i = 0; i < 28; i++)
			{
				PPLevel thisLevel = mLevels.get(i);
				// Saved values replace whatever the in-memory table held.
				thisLevel.mStars = getLevelStars(i);
			}
		}
	}
	
	// level types
	public class PPLevel
	{
		public PPLevel()
		{
			mID = -1;
			mStars = 0;
			mPenID = 0;
			mThemeID = 0;
			mAttempts = 0;
		}
		public PPLevel(int id, int stars, int penid, int themeid, int attempts)
		{
			mID = id;
			mStars = stars;
			mPenID = penid;
			mThemeID = themeid;
			mAttempts = attempts;
		}
		
		public int mAttempts;
		public int mThemeID;
		public int mPenID;
		public int mID;
		public int mStars;
	};
	/**
	 * Indexed by level number 0 to 27 and filled only by the first init call.
	 */
	public LinkedList<PPLevel> mLevels = new LinkedList<PPLevel>();
	
	// loadsave manager
	private PPLoadSaveManager mLoadSaveManager = null;
	
	// other members
	public int mSelectedLevel = 0;
	public int mSelectedPen = 0;
	public int mSelectedPen2 = 0;
	public int mSelectedTheme = 0;
	private PPPenManager mPenManager = null;
	private PPThemeManager mThemeManager = null;
	private boolean mInitialized = false;
}
