/*
 * Base activity that shows the promo screen on a resume only when the previous resume set
 * shouldShowPromoUponResume and neither startActivity() nor finish() has cleared it since. Each
 * resume either uses the flag to start PromoScreen or sets it. For example, the first resume sets
 * it to true; after leaving to the home screen and coming back, the flag is still true and, if
 * PromoScreen.shouldShowPromo() agrees, the promo starts.
 */
package com.belvetia.fourinarow.free.ui;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import app.util.lifecycle.ActivityTracker;

public class PromoBaseActivity extends Activity {

	protected boolean shouldShowPromoUponResume = false;
	
	@Override
	public void finish() {
		Log.d("OptimeActivity", this.getClass().getName() + " - finish() - finish called, setting shouldShowPromoUponResume to false");
    	shouldShowPromoUponResume = false;
    	super.finish();
	}
    
    protected void showPromoOnResume() {
    	Log.d("OptimeActivity", "Entering handleOnResume()");
    	
    	if (shouldShowPromoUponResume && PromoScreen.shouldShowPromo()) {
        	Log.d("OptimeActivity", "handleOnResume() - shouldShowPromoUponResume was true, starting PromoScreen activity");
        	shouldShowPromoUponResume = false;
        	Intent promoIntent = new Intent(this, PromoScreen.class);
        	startActivity(promoIntent);
    	} else {
        	Log.d("OptimeActivity", "handleOnResume() - shouldShowPromoUponResume was false, setting it to true");
        	shouldShowPromoUponResume = true;
    	}
    }
	
	@Override
	protected void onPause() {
		Log.d("OptimeActivity", this.getClass().getName() + " - onPause()");
		super.onPause();
	}
    
	@Override
	protected void onResume() {
		Log.d("OptimeActivity", this.getClass().getName() + " - onResume()");
		
		ActivityTracker.onActivityResumed(this);
		
        showPromoOnResume();

		super.onResume();
	}
	
	@Override
	public void onStart() {
		Log.d("OptimeActivity", this.getClass().getName() + " - onStart()");
		super.onStart();
	}
	
	@Override
	public void onStop() {
		Log.d("OptimeActivity", this.getClass().getName() + " - onStop()");
		super.onStop();
	}
	
	@Override
	public void startActivity(Intent intent) {
    	Log.d("OptimeActivity", this.getClass().getName() + " - startActivity() - startActivity called, setting shouldShowPromoUponResume to false");
    	// Because showPromoOnResume() also starts the promo through this method, returning from
    	// any activity launched here sets the flag rather than showing another promo.
    	shouldShowPromoUponResume = false;
    	super.startActivity(intent);
	}
}
