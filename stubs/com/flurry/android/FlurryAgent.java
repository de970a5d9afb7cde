package com.flurry.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Flurry analytics agent (the served versions lack onStartSession(Context,
 * String)). Sessions are only logged; nothing leaves the device.
 */
public class FlurryAgent {

    public static void onStartSession(Context context, String apiKey) {
        Log.d("FlurryAgent", "stand-in: session started for " + context.getClass().getSimpleName());
    }

    public static void onEndSession(Context context) {
        Log.d("FlurryAgent", "stand-in: session ended for " + context.getClass().getSimpleName());
    }
}
