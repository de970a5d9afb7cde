package com.belvetia.fourinarow.free.ui;

import android.app.Activity;
import android.content.Intent;

import com.flurry.android.FlurryAgent;

/** This is the base activity class for this set of UIs.
 * 
 * Subclasses show the promo screen when they are resumed after having been left for another screen,
 * and start and stop the analytics session with the activity's life-cycle.
 */
public class OptimeActivity extends Activity {
    
    /**
     * Set true by each resume that shows no promo and cleared by startActivity and finish, so it
     * stays true only when the activity was left some other way.
     */
    protected boolean shouldShowPromoUponResume;

    @Override
    protected void onPause() {
        super.onPause();
    }
    
    /** Shows the promo screen if this activity was resumed with the flag set and a promo is available,
     * otherwise sets the flag so the promo can be shown on the next resume.
     */
    protected void showPromoIfNeeded() {
        if ( shouldShowPromoUponResume && PromoScreen.shouldShowPromo()) {
            shouldShowPromoUponResume = false;
            
            Intent intent = new Intent(this, PromoScreen.class);
            startActivity(intent);
        } else {
            shouldShowPromoUponResume = true;
        }
    }
        
    @Override
    protected void onResume() {
        // This runs before super.onResume on every resume, including the first, which only sets
        // the flag.
        showPromoIfNeeded();
        super.onResume();
    }

    /* Start tracking analytics.
     */
    @Override
    public void onStart() {
        super.onStart();
        
        // The key is chosen by whether the variant name contains "free"; each session started here
        // is ended in onStop.
        if (LaunchActivity.appPackageName.contains("free"))
        	FlurryAgent.onStartSession(this, "FLURRY_API_KEY_FREE");
    	else
    		FlurryAgent.onStartSession(this, "FLURRY_API_KEY_PAID");
    }
    
    /* Stop tracking analytics.
     */
    @Override
    public void onStop() {
        super.onStop();
        
        FlurryAgent.onEndSession(this);
    }
    
    @Override
    public void startActivity(Intent intent) {
        // Clearing the flag here keeps the return from a screen this activity opened, including
        // the promo, from showing the promo again.
        shouldShowPromoUponResume = false;
        super.startActivity(intent);
    }

    @Override
    public void finish() {
        shouldShowPromoUponResume = false;
        super.finish();
    }

}
