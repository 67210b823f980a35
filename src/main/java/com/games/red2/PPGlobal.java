/*
 * Holds the game's shared constants and a few mutable static settings in one class, read directly
 * by other classes without creating instances. Final ints give ids for game modes, sound effects,
 * levels, level status and match results. The non-final statics are process-wide state that any
 * class can change: the sound and vibrate status, the win flag, the bundle key, the looped sound
 * id and mBoost.
 */
package com.games.red2;

public class PPGlobal 
{
	public final static int TOUCH_DIVISION_LENGTH             = 25;
	public final static int TOUCH_TIME_DURATION               = 300;
	/**
	 * A float approximation of pi to five decimal places.
	 */
	public final static float PI                              = 3.14159f;
	public final static float MIN_LIN_VELOCITY                = 0.1f;
	public final static float MIN_ANG_VELOCITY                = 0.1f;
	public final static float MAX_TOUCH_DISTANCE              = 75.0f;
	public final static int TABLE_SIDE_WIDTH_PIXELS           = 18;
	public final static int SCORE_Y_POS                       = 50;
	public final static int SCORE_BLUE_POS                    = 30;
	public final static float PEN_WIDTH_X                     = 0.15f;
	public final static float PEN_WIDTH_Y                     = 0.028f;
	public final static float GROUND_WIDTH_METERS             = 1.0f;
	public final static float INIT_PEN_POS_Y_PIXELS           = 100.0f;
	public final static int AI_THINK_TIME                     = 800;
	public final static int MOVE_TIME                         = 5000;
	public final static int NUM_PENS                          = 2;
    	
	// Physics
	public final static float PHYSICS_TIME_STEP               = 1.0f / 60.0f;
	public final static int PHYSICS_ITERATIONS                = 5;
	public final static float TARGET_FPS                      = 60.0f;
	/**
	 * Negative zero, which equals 0.0f in comparisons and arithmetic.
	 */
	public final static float GRAVITY                         = -0.0f;
	
    // Collision sounds
    public final static int COLLISION_SOFT                    = 1;
    public final static int COLLISION_MEDIUM                  = 2;
    public final static int COLLISION_HARD                    = 3;
    public final static int TYPE_PEN                          = 0;    
    public final static int PEN_PLAYER_ONE                    = 0;
    public final static int PEN_PLAYER_TWO                    = 1;
    
    // Game IDs
    public final static int ID_SP                             = 0;
    public final static int ID_TP                             = 1;
    public final static int ID_MG                             = 2;
    public final static int ID_OP                             = 3;
    public final static int ID_P1_WIN                         = 20;
    public final static int ID_P2_WIN                         = 25;
    
    // Sound Effects
    public final static int SFX_SWOOSH                        = 100;
    public final static int SFX_BTN                           = 101;
    public final static int SFX_BTN_LOCKED                    = 102;
    public final static int SFX_HIT                           = 103;
    public final static int SFX_CLAP                          = 104;
    public final static int SFX_FALL                          = 105;
    public final static int SFX_CLAP_LONG                     = 106;
    public final static int SFX_LOSE_HP                       = 107;
    public final static int SFX_FAIL                          = 108;
    public final static int SFX_CLAP_SHORT                    = 109;
    public final static int SFX_FAIL_SHORT                    = 110;
    public final static int SFX_TURN                          = 111;    
    public final static int INTRO_MUSIC                       = 112;
        
    /**
     * Mutable, unlike the constants around it.
     */
    public static int mLoopedSoundID                          = 0;
    
    // Timers
    public final static int TRANSITION_TIME                   = 2000;
    
    // Bundle keys for passing data between activities    
    public static String mBundleKey                           = "ActivityKey";
    
    // Level Specific constants
    public final static int MAX_LEVEL_TYPES                   = 5;
    /**
     * MAX_LEVELS matches the 28 entries of PP_LEVEL_KEY and the LEVEL_ indices 0 to 27.
     */
    public final static int MAX_LEVELS                        = 28;
    /**
     * LOCKED is 0 and UNLOCKED is 1, and the star values below are 2 to 4, so all five are
     * distinct and one int per level can hold any of them.
     */
    public final static int LEVEL_LOCKED                      = 0;
    public final static int LEVEL_UNLOCKED                    = 1;
    
    public final static int LEVEL_THREE_STAR                  = 4;
    public final static int LEVEL_TWO_STAR                    = 3;
    public final static int LEVEL_ONE_STAR                    = 2;    
    /**
     * Zero-based level indices that index PP_LEVEL_KEY directly; for example, LEVEL_ONE is 0 and
     * selects "PPLevelOne".
     */
    public final static int LEVEL_ONE                         = 0;
    public final static int LEVEL_TWO                         = 1;
    public final static int LEVEL_THREE                       = 2;
    public final static int LEVEL_FOUR                        = 3;
    public final static int LEVEL_FIVE                        = 4;
    public final static int LEVEL_SIX                         = 5;
    public final static int LEVEL_SEVEN                       = 6;
    public final static int LEVEL_EIGHT                       = 7;
    public final static int LEVEL_NINE                        = 8;
    public final static int LEVEL_TEN                         = 9;
    public final static int LEVEL_ELEVEN                      = 10;
    public final static int LEVEL_TWELVE                      = 11;
    public final static int LEVEL_THIRTEEN                    = 12;
    public final static int LEVEL_FOURTEEN                    = 13;
    public final static int LEVEL_FIFTEEN                     = 14;
    public final static int LEVEL_SIXTEEN                     = 15;
    public final static int LEVEL_SEVENTEEN                   = 16;
    public final static int LEVEL_EIGHTEEN                    = 17;
    public final static int LEVEL_NINETEEN                    = 18;
    public final static int LEVEL_TWENTY                      = 19;
    public final static int LEVEL_TWENTY1                     = 20;
    public final static int LEVEL_TWENTY2                     = 21;
    public final static int LEVEL_TWENTY3                     = 22;
    public final static int LEVEL_TWENTY4                     = 23;
    public final static int LEVEL_TWENTY5                     = 24;
    public final static int LEVEL_TWENTY6                     = 25;
    public final static int LEVEL_TWENTY7                     = 26;
    public final static int LEVEL_TWENTY8                     = 27;    
    
    // Preferences keys
    public final static String CHALLENGE_STATUS               = "PFChal";
    /**
     * Preference keys for stored settings, alongside CHALLENGE_STATUS above.
     */
    public final static String RULES_STATUS                   = "PFRules";
    public final static String SOUND_STATUS                   = "PFSound";
    public final static String VIBRATE_STATUS                 = "PFVibrate";    
    
    public final static int RULES_SAVED                       = 5;
    /**
     * One preference key per level, in the same order as the LEVEL_ indices.
     */
    public final static String[] PP_LEVEL_KEY                 = 
    {
    	"PPLevelOne", "PPLevelTwo", "PPLevelThree", "PPLevelFour", "PPLevelFive",
    	"PPLevelSix", "PPLevelSeven", "PPLevelEight", "PPLevelNine", "PPLevelTen",
    	"PPLevelEleven", "PPLevelTwelve", "PPLevelThirteen", "PPLevelFourteen",
    	"PPLevelFifteen", "PPLevelSixteen", "PPLevelSeventeen", "PPLevelEighteen",
    	"PPLevelNineteen", "PPLevelTwenty", "PPLevelTwenty1", "PPLevelTwenty2",
    	"PPLevelTwenty3", "PPLevelTwenty4", "PPLevelTwenty5", "PPLevelTwenty6",
    	"PPLevelTwenty7", "PPLevelTwenty8"
    };    
    
    // Match results
    public final static int ZERO_STAR_WIN                     = 45;
    /**
     * Result codes compared with PPGameType.mStars in processResult; ZERO_STAR_WIN above starts
     * the series, and each code is distinct, spaced 10 apart.
     */
    public final static int ONE_STAR_WIN                      = 55;
    public final static int TWO_STAR_WIN                      = 65;
    public final static int THREE_STAR_WIN                    = 75;
    public final static int P1_STAR_LOSE                      = 85;
    public final static int P2_STAR_LOSE                      = 95;
    /**
     * Only this result plays SFX_FAIL in processResult, and the dialog's button listener checks
     * for it to stop that sound.
     */
    public final static int P1_P1_STAR_LOSE                   = 105;
    
    /**
     * 1 means on; doVibrate tests mVibrateStatus against 1.
     */
    public static int mSoundStatus = 1;
    /**
     * Set by processResult and read by the dialog's show listener to choose the main button image.
     */
    public static boolean mSPWin = false;
    public static int mVibrateStatus = 1;
    public static float mBoost = 2.1f;
}
