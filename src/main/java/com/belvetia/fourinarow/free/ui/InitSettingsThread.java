package com.belvetia.fourinarow.free.ui;

import app.game.data.GamePreferences;
import app.game.data.PreferencesDatabase;

/**
 * Seeds default preferences on a background thread.
 */
class InitSettingsThread extends Thread {
    final LaunchActivity activity;
	final PreferencesDatabase store;

	InitSettingsThread(LaunchActivity activity, PreferencesDatabase store) {
		this.activity = activity;
		this.store = store;
	}
    
	@Override
	public void run() {
		GamePreferences data = store.loadPreferences();
		// Defaults are written only when nothing is stored, so saved names and scores are never
		// overwritten.
		if (data == null) {
			data = new GamePreferences();
			data.firstPlayerName = "";
			data.gameLevel = 2;
			data.secondPlayerName = "";
			data.firstMove = 0;
			data.soundOption = 1;
			data.gameInterface = 2;
			data.playerType = 0;
			store.savePreferences(data);
		}
	}
}
