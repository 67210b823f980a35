/*
 * Holds the table of AI difficulty profiles in a lazily created singleton. init fills a list with
 * 28 PPAI records whose ids run from 0 to 27 in the order they are added, and the steering code
 * fetches a profile by using the AI level as the list index. Each profile sets how many grid cells
 * away the player may be before the AI attacks, its offense, risk and defense multipliers, the
 * chance of attacking anyway and how many defending turns pass before a forced strike. clean drops
 * both the list and the singleton, so the next getSingleton builds an empty manager that needs
 * init again.
 */
package com.games.red2;

import java.util.LinkedList;

public class PPAIManager
{
	/**
	 * Level ids, each equal to the position of its profile in mAIs after init, which is how
	 * PPAIMachine.getForce finds a profile from a level.
	 */
	public static final int E_AI_ONE   = 0;
	public static final int E_AI_TWO   = 1;
	public static final int E_AI_THREE = 2;
	public static final int E_AI_FOUR  = 3;
	public static final int E_AI_FIVE  = 4;
	public static final int E_AI_SIX   = 5;
	public static final int E_AI_SEVEN = 6;
	public static final int E_AI_EIGHT = 7;
	public static final int E_AI_NINE  = 8;
	public static final int E_AI_TEN   = 9;
	public static final int E_AI_ELEVEN = 10;
	public static final int E_AI_TWELVE = 11;
	public static final int E_AI_THIRTEEN = 12;
	public static final int E_AI_FOURTEEN = 13;
	public static final int E_AI_FIFTEEN = 14;
	public static final int E_AI_SIXTEEN = 15;
	public static final int E_AI_SEVENTEEN = 16;
	public static final int E_AI_EIGHTEEN = 17;
	public static final int E_AI_NINETEEN = 18;
	public static final int E_AI_TWENTY = 19;
	public static final int E_AI_TWENTY1 = 20;
	public static final int E_AI_TWENTY2 = 21;
	public static final int E_AI_TWENTY3 = 22;
	public static final int E_AI_TWENTY4 = 23;
	public static final int E_AI_TWENTY5 = 24;
	public static final int E_AI_TWENTY6 = 25;
	public static final int E_AI_TWENTY7 = 26;
	public static final int E_AI_TWENTY8 = 27;

	private static PPAIManager mAIManager = null;
	
	/**
	 * Positional list, where get(level) on a linked list walks from an end, so a lookup takes time
	 * in proportion to the distance from that end.
	 */
	public LinkedList<PPAI> mAIs;

	protected PPAIManager()
	{
		mAIs = new LinkedList<PPAIManager.PPAI>();
	}

	/**
	 * Creates the instance on the first call and returns that same one afterwards until clean
	 * resets the static reference.
	 */
	public static PPAIManager getSingleton()
	{
		if(null == mAIManager)
		{
			mAIManager = new PPAIManager();
		}
		
		return mAIManager;
	}
	
	/**
	 * Clears and releases the list and forgets the singleton, leaving this object's mAIs null, so
	 * callers fetch a new instance through getSingleton.
	 */
	public void clean()
	{
		if(null != mAIs)
		{
			mAIs.clear();
		}
		mAIs = null;
		mAIManager = null;
	}
	
	public void init()
	{
		// Clearing first stops repeated init calls from appending a second copy of the table, and
		// the rows must stay in id order because profiles are fetched by index.
		mAIs.clear();

		// public PPAI(int id, int colhitmax, int rowhitmax, float accuracy, float offense, float risk, float intelligence, float angDamping, float linDamping, float defense, float randomness, int patience)
		mAIs.add(new PPAI(E_AI_ONE,   3, 5, 0.30f, 1.5f, 0.20f, 0.50f, 2.2f, 2.5f, 0.25f, 0.30f, 5));
		mAIs.add(new PPAI(E_AI_TWO,   4, 4, 0.30f, 1.8f, 0.225f, 0.50f, 2.2f, 2.1f, 0.30f, 0.35f, 4));
		mAIs.add(new PPAI(E_AI_THREE, 4, 5, 0.30f, 2.1f, 0.25f, 0.50f, 2.2f, 2.2f, 0.35f, 0.4f, 4));		
		// Level 3 defends with 1.32 + 0.6 = 1.92 before boost, well above its neighbours, and with
		// the normal boost of 7.7 + 0.08*3 = 7.94 a defending push scales to 9.86.
		mAIs.add(new PPAI(E_AI_FOUR,  5, 5, 0.30f, 3.4f, 0.30f, 0.50f, 1.9f, 2.9f, 1.32f, 0.4500f, 4));
		mAIs.add(new PPAI(E_AI_FIVE,  5, 6, 0.30f, 2.7f, 0.25f, 0.50f, 1.9f, 2.5f, 0.35f, 0.3900f, 4));
		mAIs.add(new PPAI(E_AI_SIX,   6, 6, 0.30f, 3.0f, 0.30f, 0.50f, 1.7f, 2.7f, 0.37f, 0.3500f, 3));	
		mAIs.add(new PPAI(E_AI_SEVEN, 6, 7, 0.30f, 3.6f, 0.35f, 0.50f, 1.7f, 2.9f, 0.40f, 0.4000f, 3));
		mAIs.add(new PPAI(E_AI_EIGHT, 7, 7, 0.30f, 4.9f, 0.40f, 0.50f, 1.7f, 3.0f, 1.65f, 0.4100f, 2));	
		mAIs.add(new PPAI(E_AI_NINE,  7, 8, 0.30f, 4.2f, 0.45f, 0.50f, 1.7f, 3.2f, 0.62f, 0.4500f, 3));			
		mAIs.add(new PPAI(E_AI_TEN,   8, 8, 0.30f, 4.4f, 0.50f, 0.52f, 2.0f, 4.0f, 0.75f, 0.5f, 3));	
		mAIs.add(new PPAI(E_AI_ELEVEN,8, 9, 0.30f, 4.0f, 0.52f, 0.50f, 2.0f, 4.0f, 0.72f, 0.5f, 3));
		mAIs.add(new PPAI(E_AI_TWELVE,9, 9, 0.30f, 5.3f, 0.54f, 0.55f, 2.0f, 4.0f, 1.84f, 0.5f, 3));	
		mAIs.add(new PPAI(E_AI_THIRTEEN,9,10,0.30f,4.3f, 0.55f, 0.55f, 2.0f, 4.0f, 0.76f, 0.52f, 3));			
		mAIs.add(new PPAI(E_AI_FOURTEEN,10,10,0.30f,4.4f,0.56f, 0.55f, 2.0f, 4.0f, 0.88f, 0.55f, 3));	
		mAIs.add(new PPAI(E_AI_FIFTEEN,10,11,0.30f,4.5f, 0.57f,0.65f, 2.0f, 4.0f, 0.80f, 0.55f, 3));
		mAIs.add(new PPAI(E_AI_SIXTEEN,11,11,0.30f,5.8f, 0.58f,0.65f, 2.0f, 4.0f, 2.55f, 0.6f, 3));	
		mAIs.add(new PPAI(E_AI_SEVENTEEN,11,12,0.30f,5.6f,0.59f,0.65f, 2.0f, 4.0f, 1.28f, 0.6f, 3));			
		mAIs.add(new PPAI(E_AI_EIGHTEEN,12,12,0.30f,5.7f, 0.66f,0.50f, 2.0f, 4.0f, 1.20f, 0.65f, 3));
		mAIs.add(new PPAI(E_AI_NINETEEN,12,13,0.30f,5.9f, 0.65f,0.67f, 2.0f, 4.0f, 1.30f, 0.7f, 2));	
		mAIs.add(new PPAI(E_AI_TWENTY, 13,13,0.30f,7.5f, 0.70f,0.76f, 2.0f, 4.0f, 2.90f, 0.70f, 2));
		mAIs.add(new PPAI(E_AI_TWENTY1,14,14,0.30f,6.35f,0.70f,0.78f, 2.0f, 4.0f, 1.81f, 0.72f, 2));	
		mAIs.add(new PPAI(E_AI_TWENTY2,15,15,0.30f,6.36f,0.70f,0.75f, 2.0f, 4.0f, 1.82f, 0.73f, 2));			
		mAIs.add(new PPAI(E_AI_TWENTY3,15,16,0.30f,6.37f,0.70f,0.77f, 2.0f, 4.0f, 2.34f, 0.74f, 2));	
		mAIs.add(new PPAI(E_AI_TWENTY4,16,16,0.30f,7.8f, 0.70f, 0.75f, 2.0f, 4.0f, 2.96f, 0.75f, 2));			
		mAIs.add(new PPAI(E_AI_TWENTY5,16,17,0.30f,7.1f,0.70f, 0.80f, 2.0f, 4.0f, 2.88f, 0.76f, 2));	
		mAIs.add(new PPAI(E_AI_TWENTY6,17,17,0.30f,7.2f,0.70f, 0.85f, 2.0f, 4.0f, 3.1f, 0.77f, 2));			
		mAIs.add(new PPAI(E_AI_TWENTY7,17,17,0.30f,7.05f,0.70f,0.85f, 2.1f, 4.2f, 3.42f, 0.78f, 2));	
		// The last profile attacks whenever the player is within 17 columns and 18 rows, most of
		// the 20 by 20 board, and once its count exceeds a patience of 2 it strikes with 3*8.6 +
		// (7.7 + 0.08*27) = 35.66.
		mAIs.add(new PPAI(E_AI_TWENTY8,17,18,0.30f,8.6f,0.70f, 0.90f, 2.2f, 4.3f, 4.45f, 0.79f, 2));			
	}
	
	/**
	 * Mutable record of one difficulty profile, declared as an inner non-static class, so each
	 * instance needs an enclosing PPAIManager.
	 */
	public class PPAI {
		public int mID;
		/**
		 * Largest column gap, in grid cells, at which getForce still attacks, and mRowHitDist does
		 * the same for rows.
		 */
		public int mColHitDist;
		public int mRowHitDist;
		public float   mAccuracy;       // accuracy rating
		public float   mOffense;        // strength multiplier
		public float   mRisk;           // added to offense when the ai is closer to an edge than the player
		public float   mIntelligence;   // distance multiplier, dist is generally a fraction between 0 and 1
		public float   mAngDampingMod;  // angular damping
		public float   mLinDampingMod;  // linear damping
		public float   mDefense;        // strength multiplier when defending
		public float   mRandomness;     // chance to attack instead of defending
		public int   mPatience;  // defending turns before a triple strength attack
		
		/**
		 * Blank profile with id -1, one that init never puts in the table.
		 */
		public PPAI() {
			mID             = -1;
			mColHitDist     = 0;
			mRowHitDist     = 0;
			mAccuracy       = 0.0f;
			mOffense        = 0.0f;
			mRisk           = 0.0f;
			mIntelligence   = 0.0f;
			mAngDampingMod  = 0.0f;
			mLinDampingMod  = 0.0f;
			mDefense        = 0.0f;
			mRandomness     = 0.0f;
			mPatience       = 0;
		}
		
		/**
		 * Copies each argument straight into its field, with colhitmax and rowhitmax becoming
		 * mColHitDist and mRowHitDist.
		 */
		public PPAI(int id, int colhitmax, int rowhitmax, float accuracy, float offense, float risk, float intelligence, float angDamping, float linDamping, float defense, float randomness, int patience) {
			mID             = id;
			mColHitDist     = colhitmax;
			mRowHitDist     = rowhitmax;
			mAccuracy       = accuracy;
			mOffense        = offense;
			mRisk           = risk;
			mIntelligence   = intelligence;
			mAngDampingMod  = angDamping;
			mLinDampingMod  = linDamping;
			mDefense        = defense;
			mRandomness     = randomness;
			mPatience       = patience;
		}
	}
}
