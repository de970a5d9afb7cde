package com.belvetia.fourinarow.free.ui;

/**
 * An interface for responding to game events.
 */
public interface GameEventListener {
	/**
	 * This method is called when the user taps one of the game cells,
	 * with the row and column of the cell as the parameters to the method.
	 */
	void onCellTapped(int row, int column);
	
	/**
	 * This method is called at the end of the drop animation for a marker,
	 * with the row and column of the cell as the parameters to the method.
	 */
	void onCellDropped(int row, int column, int marker);
	
	/**
	 * This method is called when the game should be reset.
	 */
	void onGameReset();
}
