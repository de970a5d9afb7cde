/*
 * Plain holder of game setting values, set directly, with no logic.
 */
package com.belvetia.fourinarow.free.data;

public class GamePreferences
{
	public int playerOptions;
	public int gameLevel;	
	public String player1Name;
	public String player2Name;	
	public int firstMove;
	public int soundOption;
	public int game_interface;
}
