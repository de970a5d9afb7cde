package com.belvetia.fourinarow.free.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.belvetia.fourinarow.free.R;
import com.mopub.common.MoPub;

/**
 * Shows the promotion grid of the maker's other games over the current screen, then closes itself
 * a few seconds after the ad SDK has started.
 */
public class PromoScreen extends Activity {

	private static final long PROMO_TIMEOUT_MS = 5000;

	private final Handler timeoutHandler = new Handler();

	private PromoTimeoutTask timeoutTask;

	/**
	 * Promos are shown only in the free build.
	 */
	public static boolean shouldShowPromo() {
		return LaunchActivity.appPackageName.contains("free");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.promo_screen);
		MoPub.initializeSdk(this, new PromoInitListener(this));
	}

	void onSdkInitialized() {
		timeoutTask = new PromoTimeoutTask(this);
		timeoutHandler.postDelayed(timeoutTask, PROMO_TIMEOUT_MS);
	}

	@Override
	protected void onDestroy() {
		timeoutHandler.removeCallbacks(timeoutTask);
		super.onDestroy();
	}
}
