/*
 * Turns the player's and the AI body's positions into a steering force for the AI. Positions are
 * placed on a 20 by 20 grid whose cell size comes from init, and the PPAIManager profile for the
 * given level decides between attacking and holding back. init and the manager's table must be set
 * up before getForce runs, and the defending-turn counter carries over between calls.
 */
package com.games.red2;

import java.util.Random;

import org.jbox2d.common.Vec2;

// 20x20 Board
public class PPAIMachine
{
	private final int NUM_ROWS = 20;
	private final int NUM_COLS = 20;

	private float mWidth;
	private float mHeight;
	private float mBoxX;
	private float mBoxY;

	private int mDefenseCount;
	private Random mRandom = new Random();


	public PPAIMachine()
	{
		mWidth  = 0.0f;
		mHeight = 0.0f;
		mBoxX   = 0.0f;
		mBoxY   = 0.0f;
		mDefenseCount = 0;
	}

	public void init(float w, float h)
	{
		mWidth  = w;
		mHeight = h;
		mBoxX = mWidth / (float)NUM_ROWS;
		mBoxY = mHeight / (float)NUM_COLS;
		mDefenseCount = 0;
	}
	
	public int getRow(float y)
	{		
		return (int)Math.floor(y / mBoxY);
	}
	
	public int getCol(float x)
	{		
		return (int)Math.floor(x / mBoxX);
	}

	/**
	 * Cells to the nearest border, for example row 3, col 17 gives min(2, 3) = 2.
	 */
	public int getClosestEdgeDist(int row, int col)
	{
		int minCol = (col < (NUM_COLS-1-col) ? col : (NUM_COLS-1-col));
		int minRow = (row < (NUM_ROWS-1-row) ? row : (NUM_ROWS-1-row));

		return Math.min(minCol, minRow);
	}
	
	public Vec2 getForce(Vec2 pla, Vec2 aipos, int plaScore, int aiScore, int aiLevel)
	{
		PPAIManager aimgr = PPAIManager.getSingleton();
		PPAIManager.PPAI mai = aimgr.mAIs.get(aiLevel);
		
		Vec2 force = new Vec2();
		force = pla.sub(aipos);
		
		int plaC = getCol(pla.x);
		int plaR = getRow(pla.y);
		int aiC = getCol(aipos.x);
		int aiR = getRow(aipos.y);
		float dist = (float)Math.sqrt((aipos.x-pla.x)*(aipos.x-pla.x) + (aipos.y-pla.y)*(aipos.y-pla.y));
		
		float valg = mRandom.nextFloat();
		float boost = 7.7f;

		// About one call in five at close range, boost becomes 7.7 plus (0.08*level +
		// intelligence)*dist, for example level 10, intelligence 0.5 and dist 0.1 give 7.83 rather
		// than 8.5.
		if(dist < 0.15f && valg > 0.8f){
			boost += (0.08f * aiLevel + mai.mIntelligence) * dist;
		}
		else{
			boost += 0.08f * aiLevel;
		}
				
		int plaCloseEdge = getClosestEdgeDist(plaR, plaC);
		int aiCloseEdge = getClosestEdgeDist(aiR, aiC);

		int plaDistC = Math.abs(plaC - aiC);
		int plaDistR = Math.abs(plaR - aiR);
				
		force.normalize();
		
		// Player inside the profile's cell range, so attack, with offense raised by mRisk when the
		// AI is nearer a border than the player.
		if( plaDistC <= mai.mColHitDist && 
			plaDistR <= mai.mRowHitDist){
			mDefenseCount = 0;
			float offense = mai.mOffense;
			if(aiCloseEdge < plaCloseEdge)
				offense += mai.mRisk;
			
			// Player within two cells of a border, no farther out than the AI, which is itself
			// within four, gets a fixed push of 4 without boost.
			if( plaCloseEdge <= aiCloseEdge &&
				plaCloseEdge <= 2 &&
				aiCloseEdge <= 4){
				force.mulLocal(4.0f);
			}else{				
				force.mulLocal(offense + boost);
			}
		}
		else{
			float val = mRandom.nextFloat();
			float defense = mai.mDefense + 0.6f;
			
			if(mai.mRandomness > val){
				mDefenseCount = 0;
				defense = mai.mOffense;
			}

			if(mDefenseCount > mai.mPatience){ // defended too long, strike with triple offense
				mDefenseCount = 0;
				defense = mai.mOffense * 3;
			}
			// Counted after any reset, so a reset turn leaves the count at 1.
			++mDefenseCount;

			force.mulLocal(defense + boost);
		}
		
		return force;
	}
}
