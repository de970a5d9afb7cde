package app.util.lifecycle;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Remembers which activity was resumed last, without keeping it alive.
 */
public class ActivityTracker {

    private static WeakReference<Activity> resumedActivity = new WeakReference<Activity>(null);

    public static void onActivityResumed(Activity activity) {
        resumedActivity = new WeakReference<Activity>(activity);
    }
}
