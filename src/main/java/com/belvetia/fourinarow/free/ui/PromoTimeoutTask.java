/*
 * Runnable that finishes its promo screen when run, after logging that the promo timeout fired.
 */
package com.belvetia.fourinarow.free.ui;

import android.util.Log;

class PromoTimeoutTask implements Runnable {
	final PromoScreen screen;
	
	PromoTimeoutTask(PromoScreen screen) {
		this.screen = screen;
	}  
		
	@Override
	public void run() {
		Log.d("PROMO", "goToGame.run() - Promo timeout timer fired, calling finish");
		screen.finish();
	}
}
