/*
 * Handler that starts the game on its player settings activity whenever any message arrives.
 */
package com.belvetia.fourinarow.free.ui;

import android.os.Handler;
import android.os.Message;

import com.belvetia.fourinarow.free.data.FourInARowConstants;

class PlayerSettingsHandler extends Handler {
    final PlayerSettingsActivity activity;
    PlayerSettingsHandler(PlayerSettingsActivity activity) {
    	this.activity = activity;
    }
    
	@Override
	public void handleMessage(Message msg) {
		// Any message sets gameStatus to GAME_STATUS_SAVED before the game starts.
		activity.gameStatus = FourInARowConstants.GAME_STATUS_SAVED;
    	// startGame() runs after the status is set, so it sees GAME_STATUS_SAVED.
    	activity.startGame();
	}
}
