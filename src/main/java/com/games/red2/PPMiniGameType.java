/*
 * Game type whose init and update do nothing.
 */
package com.games.red2;

class PPMiniGameType extends PPGameType
{
	public void init()
	{
	}
	
	@Override
	public void update()
	{
	}
		
}
