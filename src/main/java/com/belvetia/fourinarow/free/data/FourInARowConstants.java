/*
 * Integer codes shared across the game for cell owners, game modes, first-move choice, levels,
 * save status, player roles and interface style.
 */
package com.belvetia.fourinarow.free.data;

public class FourInARowConstants 
{
	/* Player Colors */
	public static final int NONE = 0;
	public static final int RED = 1;
	/**
	 * BLUE and ORANGE reuse RED's and BLACK's values, so either name stores the same cell value.
	 */
	public static final int BLUE = 1;
	public static final int BLACK = 2;	
	public static final int ORANGE = 2;
	
    /* Game modes */
    public static final int GAME_MODE_ONE_PLAYER = 1;
    public static final int GAME_MODE_TWO_PLAYER = 2;
    
    /* Deciding the first move */
    public static final int FIRST_MOVE_RED = 0;
    public static final int FIRST_MOVE_BLACK = 1;
    public static final int FIRST_MOVE_ALT = 2;
    
    /* Player Levels */
    public static final int PLAYER_LEVEL_EASY = 2;
    public static final int PLAYER_LEVEL_MEDIUM = 4;
    public static final int PLAYER_LEVEL_HARD = 5;
    
    /* Save Game Status */
    public static final int GAME_STATUS_NEW = 0;
    public static final int GAME_STATUS_SAVED = 1;
   
    /* Player Types */
    public static final int PLAYER_TYPE_COMPUTER = RED;
    /**
     * The computer plays value 1 and the human plays value 2.
     */
    public static final int PLAYER_TYPE_HUMAN = BLACK;
    
    /* Interface options */
    public static final int INTERFACE_CLASSIC = 1;
    public static final int INTERFACE_NON_CLASSIC = 2;
}
