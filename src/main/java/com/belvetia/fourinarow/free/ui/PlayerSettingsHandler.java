package com.belvetia.fourinarow.free.ui;

import android.os.Handler;
import android.os.Message;

class PlayerSettingsHandler extends Handler {
    final PlayerSettingsActivity activity;
    PlayerSettingsHandler(PlayerSettingsActivity activity) {
    	this.activity = activity;
    }
    
	@Override
	public void handleMessage(Message msg) {
		// Any message sets gameStatus to 1 before the game starts.
		activity.gameStatus = 1;
    	activity.startGame();
	}
}
