/*
 * Callbacks for placing or undoing a move, and for no-space or no-move states.
 */
package com.belvetia.fourinarow.free.ui;

public interface MoveListener {
	public void executeMove(int row, int col); 
	public void executeUndoMove(int row, int col, int currentPlayer);
	public void noEmptyRow();
	public void noMoves();
	
}
