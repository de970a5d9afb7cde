/*
 * Handler that finishes the launch screen on message 0. It reads the saved-game state to set the
 * menu intent's PlayerType and Splash extras, starts the menu, may start the promo screen on top
 * of it, applies a fade transition and finishes the launch activity. Any other message only
 * reaches the base Handler.
 */
package com.belvetia.fourinarow.free.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.lang.reflect.Method;

import com.belvetia.fourinarow.free.data.FourInARowConstants;

import app.game.data.GameDatabase;
import app.game.data.GameSave;
import app.game.data.PreferencesDatabase;

class LaunchHandler extends Handler {
    final LaunchActivity activity;
	LaunchHandler(LaunchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			GameDatabase ds = GameDatabase.getInstance(activity.getApplicationContext());
			// If a game is saved in slot 2, the menu resumes it without the splash screen.
			// PlayerType is 1 when the stored player type is 1, otherwise 2. With no saved game,
			// PlayerType is 0 and the splash is shown.
			GameSave g = ds.loadPlayerDetails(2);
			if (g != null && g.gameSaved) {
				PreferencesDatabase store = PreferencesDatabase.getInstance(activity.getApplicationContext());
				if (store.loadPreferences().playerType != FourInARowConstants.PLAYER_TYPE_COMPUTER) {
					activity.menuIntent.putExtra("PlayerType", FourInARowConstants.PLAYER_TYPE_HUMAN);
				} else {
					activity.menuIntent.putExtra("PlayerType", FourInARowConstants.PLAYER_TYPE_COMPUTER);	
				}
				activity.menuIntent.putExtra("Splash", 0);
				store.close();
			} else {
				activity.menuIntent.putExtra("PlayerType", 0);
				activity.menuIntent.putExtra("Splash", 1);
			}
			
			// The game database is closed before any activity is started.
			ds.close();
			
			activity.startActivity(activity.menuIntent);
			
			// The promo is started after the menu so that it opens above it, and only when the
			// package name contains "free" and PromoScreen.shouldShowPromo() allows it.
			if (LaunchActivity.appPackageName.contains("free")) {
				if (PromoScreen.shouldShowPromo()) {
					Intent promoIntent = new Intent(activity, PromoScreen.class);
					activity.startActivity(promoIntent);
				}
			}
	        // The transition method is looked up by reflection; if the lookup or the call fails,
	        // the stack trace is printed and the launch still finishes.
	        try {
	        	Method method = LaunchActivity.class.getMethod("overridePendingTransition", int.class, int.class);
	        	method.invoke(activity, android.R.anim.fade_in, android.R.anim.fade_out);
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	        activity.finish();
		}
		super.handleMessage(msg);
	}
}
