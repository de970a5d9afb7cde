/*
 * Forwards the MoPub SDK's initialization-finished callback to the promo screen's
 * onSdkInitialized().
 */
package com.belvetia.fourinarow.free.ui;

import com.mopub.common.SdkInitializationListener;

class PromoInitListener implements SdkInitializationListener {

	final PromoScreen screen;

	PromoInitListener(PromoScreen screen) {
		this.screen = screen;
	}
	
	@Override
	public void onInitializationFinished() {
		screen.onSdkInitialized();
	}

}
