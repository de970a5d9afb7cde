package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Fabric crash-reporting SDK, which no registry here serves. It starts nothing
 * and sends nothing; it only logs which kits the app asked for.
 */
public class Fabric {

    public static void with(Context context, Object... kits) {
        for (Object kit : kits) {
            Log.d("Fabric", "stand-in: not starting " + kit.getClass().getSimpleName());
        }
    }
}
