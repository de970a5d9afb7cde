package com.belvetia.fourinarow.free.ui;

import app.game.data.PlayerStats;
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
		PlayerStats data = store.loadPreferences();
		// Defaults are written only when nothing is stored, so saved names and scores are never
		// overwritten.
		if (data == null) {
			data = new PlayerStats();
			data.firstPlayerName = "";
			data.firstPlayerWins = 2;
			data.secondPlayerName = "";
			data.secondPlayerWins = 0;
			data.draws = 1;
			data.gamesPlayed = 2;
			data.lastMove = 0;
			store.savePreferences(data);
		}
	}
}
