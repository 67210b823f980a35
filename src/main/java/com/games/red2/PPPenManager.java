/*
 * Holds the catalogue of pens as a process-wide singleton. getSingleton lazily builds one
 * instance, and its constructor takes the PPAIManager singleton. init initialises that AI manager
 * and then refills the public mPens list with 28 fixed PPPen rows. Each row carries image resource
 * IDs, hit points, physics tuning (mass, damping, density, start position, size, angle), text,
 * three star values and an AI ID. clean empties and drops the list, cleans the AI manager and
 * clears the static reference, so the next getSingleton call makes a fresh instance that needs
 * init again.
 */
package com.games.red2;

import java.util.LinkedList;

import org.jbox2d.common.Vec2;

public class PPPenManager 
{
	/**
	 * Shared instance; created on the first getSingleton call and set back to null by clean.
	 */
	private static PPPenManager mPenManager = null;
	
	private PPAIManager				mAIManager = null;
	
	/**
	 * Filled by init in ID order, so after init the index of each pen equals its mID (0 to 27);
	 * clean sets it to null.
	 */
	public LinkedList<PPPen> mPens = new LinkedList<PPPen>();
	
	/**
	 * One pen's static definition: display resources, hit points, physics settings, text and star
	 * values. It is an inner (non-static) class, so creating one needs an enclosing PPPenManager
	 * instance.
	 */
	public class PPPen
	{
		public int   mID;
		public int   mIconID;
		public int   mImageID;
		public int	 mAltImageID;
		public int	 mDispImageID;
		public int	 mHP;
		public float mMass;
		public float mLinDamping;
		public float mAngDamping;
		public float mDensity;
		public Vec2  mPos;
		public Vec2	 mSize;
		public float mAngle;
		public String mTitle;
		public String mDesc;
		public int mOneStar;
		public int mTwoStar;
		public int mThreeStar;
		/**
		 * Every row built by init passes the pen's own E_PEN_ constant here, so it always matches
		 * mID.
		 */
		public int mAIID;
		
		/**
		 * Blank pen: IDs are -1, numbers are zero, strings are empty rather than null, and it gets
		 * its own zeroed vectors.
		 */
		public PPPen()
		{
			mID          = -1;
			mIconID		 = -1;
			mImageID	 = -1;
			mAltImageID  = -1;
			mDispImageID = -1;
			mHP			 = 0;
			mMass        = 0.0f;
			mLinDamping  = 0.0f;
			mAngDamping  = 0.0f;
			mDensity     = 0.0f;
			mPos         = new Vec2();
			mSize		 = new Vec2();
			mAngle       = 0.0f;
			mTitle       = "";
			mDesc        = "";
			mOneStar     = 0;
			mTwoStar     = 0;
			mThreeStar   = 0;
			mAIID		 = 0;
		}

		public PPPen( int id, int iconImage, int image, int altImage, int dispImage, int hp, float mass, float lDamp, float aDamp, float density, 
					  Vec2 pos, Vec2 size, float angle,  String title,  String desc,  int oneStar,  int twoStar,  int threeStar, int aiID)
		{
			mID          = id;
			mIconID		 = iconImage;
			mImageID	 = image;
			mAltImageID  = altImage;
			mDispImageID = dispImage;
			mHP			 = hp;
			mMass        = mass;
			mLinDamping  = lDamp;
			mAngDamping  = aDamp;
			mDensity     = density;
			// mPos has no field initialiser, so it is null here and a new Vec2 is made; set then
			// copies the components of pos, so later changes to the caller's vector do not reach
			// the pen.
			if (mPos == null)
			{
				mPos         = new Vec2();
			}
			mPos.set(pos);
			// Same as mPos: the pen gets a private Vec2 holding the components of size.
			if (mSize == null)
			{
				mSize		 = new Vec2();
			}
			mSize.set(size);
			mAngle       = angle;
			mTitle       = title;
			mDesc        = desc;
			mOneStar     = oneStar;
			mTwoStar     = twoStar;
			mThreeStar   = threeStar;
			mAIID		 = aiID;
		}
	}
	
	/**
	 * Pen IDs, consecutive from 0 to 27; init adds rows in this order, so each constant is also
	 * the pen's index in mPens and its AI ID.
	 */
	public static final int E_PEN_ONE 	   = 0;
	public static final int E_PEN_TWO 	   = 1;
	public static final int E_PEN_THREE    = 2;
	public static final int E_PEN_FOUR     = 3;
	public static final int E_PEN_FIVE 	   = 4;
	public static final int E_PEN_SIX 	   = 5;
	public static final int E_PEN_SEVEN	   = 6;
	public static final int E_PEN_EIGHT    = 7;
	public static final int E_PEN_NINE     = 8; 
	public static final int E_PEN_TEN 	   = 9;
	public static final int E_PEN_ELEVEN   = 10;
	public static final int E_PEN_TWELVE   = 11;
	public static final int E_PEN_THIRTEEN = 12;
	public static final int E_PEN_FOURTEEN = 13;
	public static final int E_PEN_FIFTEEN  = 14;
	public static final int E_PEN_SIXTEEN  = 15;
	public static final int E_PEN_SEVENTEEN= 16;
	public static final int E_PEN_EIGHTEEN = 17;
	public static final int E_PEN_NINETEEN = 18;
	public static final int E_PEN_TWENTY   = 19;
	public static final int E_PEN_TWENTY1  = 20;
	public static final int E_PEN_TWENTY2  = 21;
	public static final int E_PEN_TWENTY3  = 22;
	public static final int E_PEN_TWENTY4  = 23;
	public static final int E_PEN_TWENTY5  = 24;
	public static final int E_PEN_TWENTY6  = 25;
	public static final int E_PEN_TWENTY7  = 26;
	public static final int E_PEN_TWENTY8  = 27;
	
	
	
	/**
	 * Lazily creates the shared instance on the first call, or again after clean has cleared the
	 * static reference.
	 */
	public static PPPenManager getSingleton()
	{
		if (mPenManager == null)
		{
			mPenManager = new PPPenManager();
		}
		return mPenManager;
	}
	
	/**
	 * Tear-down order is list, then AI manager, then the static reference. This instance is left
	 * with null mPens and mAIManager, so callers must take a new instance from getSingleton and
	 * init it rather than keep using this one.
	 */
	public void clean()
	{
		if (mPens != null)
		{
			mPens.clear();
		}
		mPens         = null;
		mAIManager.clean();
		mAIManager    = null;
		
		mPenManager   = null;
	}
	
	/**
	 * Captures the PPAIManager singleton once; init and clean both act on this reference.
	 */
	protected PPPenManager()
	{
		mAIManager   	= PPAIManager.getSingleton();
	}
	
	/**
	 * Initialises the AI manager first, then clears mPens before adding, so repeated calls rebuild
	 * the same 28 rows instead of appending duplicates.
	 */
	public void init()
	{
		// AI Manager init
		mAIManager.init();
		mPens.clear();
		
		// Row layout: ID, icon, image, alternate image, display image, HP, mass, linear damping,
		// angular damping, density, position, size, angle, title, description, three star values,
		// AI ID. This first row gives pen 0 one HP, mass 0.06, damping 3.0/3.2, position (0.5,
		// 0.2), size (0.15, 0.028), angle 30 and stars 9/6/4.
		mPens.add( new PPPen( E_PEN_ONE,     R.drawable.p6ic,  R.drawable.p6im, R.drawable.p6ima, R.drawable.p6d,  1, 0.06f, 3.0f, 3.2f, 1.0f, new Vec2( 0.5f, 0.2f ), new Vec2( 0.15f, 0.028f ), 30.0f,   "A Mole", "Cheeky!", 9, 6, 4,  E_PEN_ONE   ) );
		mPens.add( new PPPen( E_PEN_TWO,     R.drawable.p7ic,  R.drawable.p7im, R.drawable.p7ima, R.drawable.p7d,  2, 0.06f, 2.5f, 2.5f, 1.0f, new Vec2( 0.4f, 0.2f ), new Vec2( 0.15f, 0.028f ), 40.0f,   "Jus Rage", "Cheeky!", 9, 6, 4, E_PEN_TWO   ) );
		mPens.add( new PPPen( E_PEN_THREE,   R.drawable.p22ic, R.drawable.p22im, R.drawable.p22ima, R.drawable.p22d,  2, 0.06f, 2.5f, 2.5f, 1.0f, new Vec2( 0.3f, 0.2f ), new Vec2( 0.15f, 0.028f ), 30.0f,  "The Jazz", "Cheeky!", 9, 6, 4,  E_PEN_THREE ) );
		mPens.add( new PPPen( E_PEN_FOUR,    R.drawable.p10ic, R.drawable.p10im, R.drawable.p10ima, R.drawable.p10d,  2, 0.06f, 2.5f, 2.5f, 1.0f, new Vec2( 0.5f, 0.2f ), new Vec2( 0.15f, 0.028f ), 45.0f,        "P2", "Cheeky!", 9, 6, 4, E_PEN_FOUR  ) );
		mPens.add( new PPPen( E_PEN_FIVE,    R.drawable.p20ic, R.drawable.p20im, R.drawable.p20ima, R.drawable.p20d,  3, 0.06f, 2.5f, 2.5f, 1.0f, new Vec2( 0.6f, 0.2f ), new Vec2( 0.15f, 0.028f ), 30.0f,  "A Mole", "Cheeky!", 9, 6, 4,  E_PEN_FIVE  ) );
		mPens.add( new PPPen( E_PEN_SIX,     R.drawable.p11ic, R.drawable.p11im, R.drawable.p11ima, R.drawable.p11d,  3, 0.06f, 2.5f, 2.5f, 1.0f, new Vec2( 0.7f, 0.2f ), new Vec2( 0.15f, 0.028f ), 50.0f,  "A Mole", "Cheeky!", 9, 6, 4,  E_PEN_SIX   ) );
		mPens.add( new PPPen( E_PEN_SEVEN,   R.drawable.p19ic, R.drawable.p19im, R.drawable.p19ima, R.drawable.p19d,  3, 0.06f, 2.5f, 2.5f, 1.0f, new Vec2( 0.8f, 0.2f ), new Vec2( 0.15f, 0.028f ), 30.0f,  "A Mole", "Cheeky!", 9, 6, 4,  E_PEN_SEVEN ) );
		// Some rows from here on raise mass above 0.06 (0.10 here). HP never decreases down the
		// table, running from 1 in the first row to 9 in the last two.
		mPens.add( new PPPen( E_PEN_EIGHT,   R.drawable.p24ic, R.drawable.p24im, R.drawable.p24ima, R.drawable.p24d,  3, 0.10f, 2.5f, 2.5f, 1.0f, new Vec2( 0.65f, 0.2f ), new Vec2( 0.15f, 0.028f ), 55.0f,  "A Mole", "Cheeky!", 9, 6, 4,  E_PEN_EIGHT ) );
		mPens.add( new PPPen( E_PEN_NINE,    R.drawable.p9ic,  R.drawable.p9im, R.drawable.p9ima, R.drawable.p9d,   3, 0.10f, 2.5f, 2.5f, 1.0f, new Vec2( 0.5f, 0.2f ), new Vec2( 0.15f, 0.028f ), 60.0f,  "A Mole", "Cheeky!", 9, 6, 4,  E_PEN_NINE  ) );
		mPens.add( new PPPen( E_PEN_TEN,     R.drawable.p8ic,  R.drawable.p8im, R.drawable.p8ima, R.drawable.p8d,   4, 0.06f, 2.5f, 2.5f, 1.0f, new Vec2( 0.45f, 0.2f ), new Vec2( 0.15f, 0.028f ), 30.0f,  "A Mole", "Cheeky!", 9, 6, 4,  E_PEN_TEN   ) );
		mPens.add( new PPPen( E_PEN_ELEVEN,  R.drawable.p12ic, R.drawable.p12im, R.drawable.p12ima, R.drawable.p12d,  4, 0.06f, 2.5f, 2.5f, 1.0f, new Vec2( 0.35f, 0.2f ), new Vec2( 0.15f, 0.028f ), 25.0f,  "A Mole", "Cheeky!", 9, 6, 4,  E_PEN_ELEVEN ) );
		mPens.add( new PPPen( E_PEN_TWELVE,  R.drawable.p13ic, R.drawable.p13im, R.drawable.p13ima, R.drawable.p13d,  4, 0.06f, 2.5f, 2.5f, 1.0f, new Vec2( 0.5f, 0.2f ), new Vec2( 0.15f, 0.028f ), 20.0f,  "A Mole", "Cheeky!", 9, 6, 4,  E_PEN_TWELVE) );
		mPens.add( new PPPen( E_PEN_THIRTEEN,R.drawable.p15ic, R.drawable.p15im, R.drawable.p15ima, R.drawable.p15d,  4, 0.06f, 2.5f, 2.5f, 1.0f, new Vec2( 0.5f, 0.2f ), new Vec2( 0.15f, 0.028f ), 15.0f,  "A Mole", "Cheeky!", 9, 6, 4,  E_PEN_THIRTEEN )); 
		mPens.add( new PPPen( E_PEN_FOURTEEN,R.drawable.p3ic, R.drawable.p3im, R.drawable.p3ima, R.drawable.p3d,   4, 0.06f, 2.5f, 2.5f, 1.0f, new Vec2( 0.45f, 0.2f ), new Vec2( 0.15f, 0.028f ), 65.0f,  "A Mole", "Cheeky!", 9, 6, 4,  E_PEN_FOURTEEN)); 
		mPens.add( new PPPen( E_PEN_FIFTEEN, R.drawable.p23ic, R.drawable.p23im, R.drawable.p23ima, R.drawable.p23d,  4, 0.06f, 2.5f, 2.5f, 1.0f, new Vec2( 0.25f, 0.2f ), new Vec2( 0.15f, 0.028f ), 30.0f,  "A Mole", "Cheeky!", 9, 6, 4,  E_PEN_FIFTEEN));
		mPens.add( new PPPen( E_PEN_SIXTEEN, R.drawable.p21ic, R.drawable.p21im, R.drawable.p21ima, R.drawable.p21d,  5, 0.06f, 2.5f, 2.5f, 1.0f, new Vec2( 0.75f, 0.2f ), new Vec2( 0.15f, 0.028f ), 70.0f,  "A Mole", "Cheeky!", 9, 6, 4,  E_PEN_SIXTEEN));
		mPens.add( new PPPen( E_PEN_SEVENTEEN, R.drawable.p18ic, R.drawable.p18im, R.drawable.p18ima, R.drawable.p18d,   5, 0.06f, 2.5f, 2.5f, 1.0f, new Vec2( 0.5f, 0.2f ), new Vec2( 0.15f, 0.028f ), 10.0f,  "A Mole", "Cheeky!", 9, 6, 4,  E_PEN_SEVENTEEN));
		mPens.add( new PPPen( E_PEN_EIGHTEEN, R.drawable.p1ic, R.drawable.p1im, R.drawable.p1ima, R.drawable.p1d,   5, 0.06f, 2.5f, 2.5f, 1.0f, new Vec2( 0.65f, 0.2f ), new Vec2( 0.15f, 0.028f ), 80.0f,  "A Mole", "Cheeky!", 9, 6, 4,  E_PEN_EIGHTEEN));
		mPens.add( new PPPen( E_PEN_NINETEEN, R.drawable.p17ic, R.drawable.p17im, R.drawable.p17ima, R.drawable.p17d,   5, 0.06f, 2.5f, 2.5f, 1.0f, new Vec2( 0.45f, 0.2f ), new Vec2( 0.15f, 0.028f ), 30.0f,  "A Mole", "Cheeky!", 9, 6, 4,  E_PEN_NINETEEN));
		mPens.add( new PPPen( E_PEN_TWENTY, R.drawable.p16ic, R.drawable.p16im, R.drawable.p16ima, R.drawable.p16d,  6,  0.06f, 2.5f, 2.5f, 1.0f, new Vec2( 0.5f, 0.2f ), new Vec2( 0.15f, 0.028f ), 90.0f,  "A Mole", "Cheeky!", 9, 6, 4,  E_PEN_TWENTY));
		// From here damping rises step by step, from 2.6 in this row to 3.3 in the last row, with
		// linear and angular values kept equal.
		mPens.add( new PPPen( E_PEN_TWENTY1, R.drawable.np7ic, R.drawable.np7im, R.drawable.np7ima, R.drawable.np7d,  7,    0.06f, 2.6f, 2.6f, 1.0f, new Vec2( 0.35f, 0.22f ), new Vec2( 0.15f, 0.028f ), 45.0f,  "A Mole", "Cheeky!", 9, 6, 4,  E_PEN_TWENTY1));
		mPens.add( new PPPen( E_PEN_TWENTY2, R.drawable.np8ic, R.drawable.np8im, R.drawable.np8ima, R.drawable.np8d,  7,    0.06f, 2.7f, 2.7f, 1.0f, new Vec2( 0.55f, 0.20f ), new Vec2( 0.15f, 0.028f ), 55.0f,  "A Mole", "Cheeky!", 9, 6, 4,  E_PEN_TWENTY2));
		mPens.add( new PPPen( E_PEN_TWENTY3, R.drawable.np12ic, R.drawable.np12im, R.drawable.np12ima, R.drawable.np12d,  8,  0.06f, 2.8f, 2.8f, 1.0f, new Vec2( 0.75f, 0.32f ), new Vec2( 0.15f, 0.028f ), 35.0f,  "A Mole", "Cheeky!", 9, 6, 4,  E_PEN_TWENTY3));
		mPens.add( new PPPen( E_PEN_TWENTY4, R.drawable.np15ic, R.drawable.np15im, R.drawable.np15ima, R.drawable.np15d,  8,  0.06f, 2.9f, 2.9f, 1.0f, new Vec2( 0.50f, 0.20f ), new Vec2( 0.15f, 0.028f ), 77.0f,  "A Mole", "Cheeky!", 9, 6, 4,  E_PEN_TWENTY4));
		mPens.add( new PPPen( E_PEN_TWENTY5, R.drawable.np11ic, R.drawable.np11im, R.drawable.np11ima, R.drawable.np11d,  8, 0.066f, 3.0f, 3.0f, 1.0f, new Vec2( 0.15f, 0.20f ), new Vec2( 0.15f, 0.028f ), 12.0f,  "A Mole", "Cheeky!", 9, 6, 4,  E_PEN_TWENTY5));
		mPens.add( new PPPen( E_PEN_TWENTY6, R.drawable.np9ic, R.drawable.np9im, R.drawable.np9ima, R.drawable.np9d,   8, 0.080f, 3.1f, 3.1f, 1.0f, new Vec2( 0.15f, 0.12f ), new Vec2( 0.15f, 0.028f ), 5.0f,  "A Mole", "Cheeky!", 9, 6, 4,  E_PEN_TWENTY6));
		mPens.add( new PPPen( E_PEN_TWENTY7, R.drawable.np4ic, R.drawable.np4im, R.drawable.np4ima, R.drawable.np4d,   9, 0.070f, 3.2f, 3.2f, 1.0f, new Vec2( 0.50f, 0.25f ), new Vec2( 0.15f, 0.028f ), 80.0f,  "A Mole", "Cheeky!", 9, 6, 4,  E_PEN_TWENTY7)); 
		mPens.add( new PPPen( E_PEN_TWENTY8, R.drawable.np2ic, R.drawable.np2im, R.drawable.np2ima, R.drawable.np2d,   9,  0.070f, 3.3f, 3.3f, 1.0f, new Vec2( 0.15f, 0.12f ), new Vec2( 0.15f, 0.028f ), 66.0f,  "A Mole", "Cheeky!", 9, 6, 4,  E_PEN_TWENTY8));
	}
	
}
