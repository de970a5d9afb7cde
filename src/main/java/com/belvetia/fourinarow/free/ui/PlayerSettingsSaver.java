/*
 * Background thread that writes the activity's player names, level, first move and player type to
 * its settings store, turning the last three into strings with "" +. The fields are read when
 * run() executes, not when the thread is created.
 */
package com.belvetia.fourinarow.free.ui;

class PlayerSettingsSaver extends Thread {
    final PlayerSettingsActivity activity;
    PlayerSettingsSaver(PlayerSettingsActivity activity) {
    	this.activity = activity;
    }
    
	@Override
	public void run() {
		activity.settingsStore.updatePlayer1Name(activity.player1Name);
		activity.settingsStore.updatePlayer2Name(activity.player2Name);
		activity.settingsStore.updateGameLevel(""+activity.level);
		activity.settingsStore.updateFirstMove(""+activity.firstMove);
		activity.settingsStore.updatePlayerType(""+activity.playerType);
	}
}
