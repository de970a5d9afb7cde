/*
 * Splash screen that starts crash reporting and analytics, records the package name, and loads
 * saved preferences to pick the menu theme. It builds the intent for MainMenuScreen, starts
 * InitSettingsThread with the shared PreferencesDatabase, and posts message 0 to LaunchHandler
 * after one second.
 */
package com.belvetia.fourinarow.free.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.belvetia.fourinarow.free.R;
import app.game.data.GamePreferences;
import app.game.data.PreferencesDatabase;
import io.fabric.sdk.android.Fabric;

public class LaunchActivity extends PromoBaseActivity {

    /** The app package name. */
    public static String appPackageName = "";

    /** The menu intent. */
    Intent menuIntent;

    private FirebaseAnalytics analytics;

    @Override
    public void onBackPressed() {
        return;
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Fabric.with(this, new Crashlytics());

        // Obtain the FirebaseAnalytics instance.
        FirebaseAnalytics.getInstance(this);

        b.d.a.a_2.a(new b.d.a.a_2.b_2(1, 1));
        b.d.a.a_2.a(this);

        setContentView(R.layout.launch_screen);

        PackageManager m = getApplicationContext().getPackageManager();

        try
        {
            PackageInfo p = m.getPackageInfo(getApplicationContext().getPackageName(), 0);
            appPackageName = p.packageName;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // The application context outlives this activity, which matters because the shared
        // database instance keeps the context it is given.
        PreferencesDatabase preferencesDB = PreferencesDatabase.getInstance(getApplicationContext());
        GamePreferences preferences = preferencesDB.loadPreferences();

        menuIntent = new Intent(this, MainMenuScreen.class);
        if (preferences != null) {
            // The stored piece style is passed on as the theme id. When nothing is saved, the
            // theme is 2.
            menuIntent.putExtra("Theme", preferences.gameInterface);
        } else {
            menuIntent.putExtra("Theme", 2); //default
        }

        InitSettingsThread initThread = new InitSettingsThread(this, preferencesDB);
        initThread.start();
        Message msg = new Message();
        msg.what = 0;
        // Delay of one second; handler is a field initializer, so it already exists when onCreate
        // runs.
        handler.sendMessageDelayed(msg, 1000);
    } //end of onCreate

    Handler handler = new LaunchHandler(this);

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key is consumed; every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onUserLeaveHint() {
        // Leaving by the home key ends the splash instead of leaving it in the back stack.
        finish();
    }

    @Override
    protected void showPromoOnResume() {
        // Overrides the base hook to only log, so no promo opens over the splash.
        Log.d("LAUNCH", "handleOnResume()");
    }
}
