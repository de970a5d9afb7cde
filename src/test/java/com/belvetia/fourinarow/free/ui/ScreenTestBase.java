package com.belvetia.fourinarow.free.ui;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import app.game.data.GameDatabase;
import app.game.data.PreferencesDatabase;
import app.game.data.SoundPlayer;

/**
 * Runs each test as a fresh install of the free build; the stores' singletons are closed after
 * each test, since every test gets new database files.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {

    @Before
    public void freshInstall() {
        SoundPlayer.enabled = true;
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        LaunchActivity.appPackageName = RuntimeEnvironment.getApplication().getPackageName();
    }

    @After
    public void closeStores() throws InterruptedException {
        awaitStoreWriters();
        if (GameDatabase.instance != null) {
            GameDatabase.instance.close();
        }
        if (PreferencesDatabase.instance != null) {
            PreferencesDatabase.instance.close();
        }
    }

    /** Waits for the threads that InitSettingsThread and PlayerSettingsSaver run to write the preferences. */
    static void awaitStoreWriters() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof InitSettingsThread || thread instanceof PlayerSettingsSaver) {
                thread.join();
            }
        }
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Takes every screen start asked for so far and returns the newest for that screen, or null. */
    static Intent started(Activity activity, Class<?> screen) {
        Intent found = null;
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (found == null && intent.getComponent() != null
                    && intent.getComponent().getClassName().equals(screen.getName())) {
                found = intent;
            }
        }
        return found;
    }
}
