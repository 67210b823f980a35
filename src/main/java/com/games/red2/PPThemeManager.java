/*
 * Holds the catalogue of background themes in an ordered public list. getSingleton returns one
 * shared manager, and init must run before mThemes has entries; it clears and refills the list
 * with 28 themes whose ids run 0 to 27 in list order, so each id is also its index. Every theme
 * holds an image resource, an icon resource and two damping values, which init sets to zero. clean
 * empties the list, nulls it and drops the singleton, so the next getSingleton makes a new manager
 * with an empty list.
 */
package com.games.red2;

import java.util.LinkedList;

//==============================================================================
public class PPThemeManager {
	
	  /**
	   * Ids run 0 to 27 with no gaps, and init adds them in this order, so an id can be used as an
	   * index into mThemes.
	   */
	  public static final int THEME_ONE = 0;
	  public static final int THEME_TWO = 1;
	  public static final int THEME_THREE = 2;
	  public static final int THEME_FOUR = 3;
	  public static final int THEME_FIVE = 4;
	  public static final int THEME_SIX = 5;
	  public static final int THEME_SEVEN = 6;
	  public static final int THEME_EIGHT = 7;
	  public static final int THEME_NINE = 8;
	  public static final int THEME_TEN = 9;
	  public static final int THEME_ELEVEN = 10;
	  public static final int THEME_TWELVE = 11;
	  public static final int THEME_THIRTEEN = 12;
	  public static final int THEME_FOURTEEN = 13;
	  public static final int THEME_FIFTEEN = 14;
	  public static final int THEME_SIXTEEN = 15;
	  public static final int THEME_SEVENTEEN = 16;
	  public static final int THEME_EIGHTEEN = 17;
	  public static final int THEME_NINETEEN = 18;
	  public static final int THEME_TWENTY = 19;
	  public static final int THEME_TWENTY1 = 20;
	  public static final int THEME_TWENTY2 = 21;
	  public static final int THEME_TWENTY3 = 22;
	  public static final int THEME_TWENTY4 = 23;
	  public static final int THEME_TWENTY5 = 24;
	  public static final int THEME_TWENTY6 = 25;
	  public static final int THEME_TWENTY7 = 26;
	  public static final int THEME_TWENTY8 = 27;
	
	  static private PPThemeManager mThemeManager = null;
	  
	  /**
	   * Read directly by other classes; it stays empty until init runs.
	   */
	  public LinkedList<PPTheme> mThemes = new LinkedList<PPTheme>();  
//==============================================================================
	  public class PPTheme {
		
		  /**
		   * PPTheme is an inner, non-static class, so instances can only be created through a
		   * manager instance, as init does.
		   */
		  public int mID;
		  public int mImageID;
		  public int mIconID;
		  public float mLinDamp;
		  public float mAngDamp;
		  
	      /**
	       * The default constructor fills every id with -1 and both damping values with 0.
	       */
	      public PPTheme(){

	        mID = -1;
	        mImageID = -1;
	        mIconID = -1;
	        mLinDamp = 0.0f;
	        mAngDamp = 0.0f;
	      }

	      public PPTheme (int id, int imageID, int iconID, float linDamp, float angDamp){

	        mID = id;
	        mImageID = imageID;
	        mLinDamp = linDamp;
	        mAngDamp = angDamp;
	        mIconID = iconID;
	      }

	}
//==============================================================================	
	  static public PPThemeManager getSingleton(){
	    if ( mThemeManager == null )
	      mThemeManager = new PPThemeManager();
	    return mThemeManager;
	  }
//==============================================================================	
	  protected PPThemeManager (){

	  }
//==============================================================================	
	  public void clean() {

		// After clean, this same instance has a null mThemes, so calling init on it throws; a
		// fresh manager must come from getSingleton.
		if ( mThemes != null)
		{
	        mThemes.clear();
		}
	    mThemes = null;
	    mThemeManager = null;
	  }
//==============================================================================	    
	  public void init() 
	  {

	    // Clearing first lets init run again without duplicating entries.
	    mThemes.clear();

	    mThemes.add( new PPTheme( THEME_ONE, R.drawable.t1, R.drawable.t1ic, 0.0f, 0.0f ) );
	    mThemes.add( new PPTheme( THEME_TWO, R.drawable.t2, R.drawable.t2ic, 0.0f, 0.0f ) );
	    mThemes.add( new PPTheme( THEME_THREE, R.drawable.t3, R.drawable.t3ic, 0.0f, 0.0f ) );
	    mThemes.add( new PPTheme( THEME_FOUR, R.drawable.t4, R.drawable.t4ic, 0.0f, 0.0f ) );
	    mThemes.add( new PPTheme( THEME_FIVE, R.drawable.t5, R.drawable.t5ic, 0.0f, 0.0f ) );
	    mThemes.add( new PPTheme( THEME_SIX, R.drawable.t6, R.drawable.t6ic, 0.0f, 0.0f ) );
	    mThemes.add( new PPTheme( THEME_SEVEN, R.drawable.t7, R.drawable.t7ic, 0.0f, 0.0f ) );
	    mThemes.add( new PPTheme( THEME_EIGHT, R.drawable.t8, R.drawable.t8ic, 0.0f, 0.0f ) );
	    mThemes.add( new PPTheme( THEME_NINE, R.drawable.t9, R.drawable.t9ic, 0.0f, 0.0f ) );
	    
	    mThemes.add( new PPTheme( THEME_TEN, R.drawable.t10, R.drawable.t10ic, 0.0f, 0.0f ) );
	    mThemes.add( new PPTheme( THEME_ELEVEN, R.drawable.t11, R.drawable.t11ic, 0.0f, 0.0f ) );
	    mThemes.add( new PPTheme( THEME_TWELVE, R.drawable.t12, R.drawable.t12ic, 0.0f, 0.0f ) );
	    mThemes.add( new PPTheme( THEME_THIRTEEN, R.drawable.t13, R.drawable.t13ic, 0.0f, 0.0f ) );
	    mThemes.add( new PPTheme( THEME_FOURTEEN, R.drawable.t14, R.drawable.t14ic, 0.0f, 0.0f ) );
	    mThemes.add( new PPTheme( THEME_FIFTEEN, R.drawable.t15, R.drawable.t15ic, 0.0f, 0.0f ) );
	    mThemes.add( new PPTheme( THEME_SIXTEEN, R.drawable.t16, R.drawable.t16ic, 0.0f, 0.0f ) );
	    mThemes.add( new PPTheme( THEME_SEVENTEEN, R.drawable.t17, R.drawable.t17ic, 0.0f, 0.0f ) );
	    mThemes.add( new PPTheme( THEME_EIGHTEEN, R.drawable.t18, R.drawable.t18ic, 0.0f, 0.0f ) );
	    mThemes.add( new PPTheme( THEME_NINETEEN, R.drawable.t19, R.drawable.t19ic, 0.0f, 0.0f ) );
	    mThemes.add( new PPTheme( THEME_TWENTY, R.drawable.t20, R.drawable.t20ic, 0.0f, 0.0f ) );

	    // The last eight themes use the nt resources out of numeric order: ids 20 to 25 use nt3 to
	    // nt8, then ids 26 and 27 use nt1 and nt2.
	    mThemes.add( new PPTheme( THEME_TWENTY1, R.drawable.nt3, R.drawable.nt3ic, 0.0f, 0.0f ) );
	    mThemes.add( new PPTheme( THEME_TWENTY2, R.drawable.nt4, R.drawable.nt4ic, 0.0f, 0.0f ) );
	    mThemes.add( new PPTheme( THEME_TWENTY3, R.drawable.nt5, R.drawable.nt5ic, 0.0f, 0.0f ) );
	    mThemes.add( new PPTheme( THEME_TWENTY4, R.drawable.nt6, R.drawable.nt6ic, 0.0f, 0.0f ) );
	    mThemes.add( new PPTheme( THEME_TWENTY5, R.drawable.nt7, R.drawable.nt7ic, 0.0f, 0.0f ) );
	    mThemes.add( new PPTheme( THEME_TWENTY6, R.drawable.nt8, R.drawable.nt8ic, 0.0f, 0.0f ) );
	    mThemes.add( new PPTheme( THEME_TWENTY7, R.drawable.nt1, R.drawable.nt1ic, 0.0f, 0.0f ) );
	    mThemes.add( new PPTheme( THEME_TWENTY8, R.drawable.nt2, R.drawable.nt2ic, 0.0f, 0.0f ) );
	    
	  }
}
	  
//==============================================================================
