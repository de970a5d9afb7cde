/*
 * Background thread that seeds default preferences on first launch. It loads the stored
 * preferences and, only when none exist, builds a GamePreferences with empty player names,
 * PLAYER_LEVEL_EASY, FIRST_MOVE_RED and INTERFACE_NON_CLASSIC, then saves it; existing preferences
 * are left untouched.
 */
package com.belvetia.fourinarow.free.ui;

import com.belvetia.fourinarow.free.data.FourInARowConstants;

import app.game.data.GamePreferences;
import app.game.data.PreferencesDatabase;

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
		if (data == null) {
			data = new GamePreferences();
			data.firstPlayerName = "";
			data.gameLevel = FourInARowConstants.PLAYER_LEVEL_EASY;
			data.secondPlayerName = "";
			data.firstMove = FourInARowConstants.FIRST_MOVE_RED;
			data.soundOption = 1;
			data.gameInterface = FourInARowConstants.INTERFACE_NON_CLASSIC;
			data.playerType = 0;
			store.savePreferences(data);
		}
	}
}
