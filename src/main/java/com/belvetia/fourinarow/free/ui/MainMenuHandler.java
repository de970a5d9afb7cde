/*
 * Handler that opens player settings on its main menu screen for any message, whatever it
 * contains.
 */
package com.belvetia.fourinarow.free.ui;

import android.os.Handler;
import android.os.Message;

class MainMenuHandler extends Handler {
    final MainMenuScreen screen;
    MainMenuHandler(MainMenuScreen screen) {
    	this.screen = screen;
    }
    
	@Override
	public void handleMessage(Message msg) {
		screen.openPlayerSettings();
	}
}
