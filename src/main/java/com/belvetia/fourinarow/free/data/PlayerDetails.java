/*
 * One Player_details row: both scores, the saved flag, and the first player.
 */
package com.belvetia.fourinarow.free.data;

public class PlayerDetails 
{
	public int playerOneScore;
	public int playerTwoScore;
	public boolean isGameSaved;
	public int firstTurnPlayer;	
}
