/*
 * One saved board cell: its row, column and occupying player.
 */
package com.belvetia.fourinarow.free.data;

public class GameBoardData
{
	public int column;
	public int player;
	public int row;
}
