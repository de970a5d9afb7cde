/*
 * One move: its cell, its player, and moveId, the Moves table id that PersistGame.getMove fills in
 * and deleteMove uses.
 */
package com.belvetia.fourinarow.free.ai;

public class Move {
	public int moveId;
	public int row;	
	public int column;
	public int player;	
	
	public Move()
	{
		
	}
	public Move(int row1, int col, int playType)
	{				
		this.row = row1;		
		this.column = col;
		this.player = playType;
	}	
	
	public void moveToRow(int row1, int column)
	{		
		row = row1;		    
		this.column = column;
	}	
	
	public void setValues(Move p)
	{
		row = p.row;		
		this.column = p.column;
		player = p.player;
	}
}
