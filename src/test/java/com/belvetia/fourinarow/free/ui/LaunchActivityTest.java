/*
 * Checks the splash screen on a first and a later start, against the preferences store it fills
 * and the menu it opens. Each test reads the store only after joining the writer threads, then
 * advances the main looper by a second before taking the menu start with started().
 */
package com.belvetia.fourinarow.free.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.game.data.GamePreferences;
import app.game.data.PreferencesDatabase;

public class LaunchActivityTest extends ScreenTestBase {

    private static Intent launcherIntent() {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    /**
     * The splash writes its defaults on a background thread, so a read made before the join could
     * see none of them.
     */
    private static GamePreferences storedPreferences() throws InterruptedException {
        awaitStoreWriters();
        return PreferencesDatabase.getInstance(RuntimeEnvironment.getApplication()).loadPreferences();
    }

    @Test
    public void firstStartStoresDefaultsAndSplashOpensTheMenu() throws Exception {
        LaunchActivity splash = open(LaunchActivity.class, launcherIntent());

        GamePreferences stored = storedPreferences();
        assertNotNull(stored);
        assertEquals("", stored.firstPlayerName);
        assertEquals("", stored.secondPlayerName);
        assertEquals(2, stored.gameLevel);
        assertEquals(0, stored.firstMove);
        assertEquals(1, stored.soundOption);
        assertEquals(2, stored.gameInterface);
        assertEquals(0, stored.playerType);

        // The menu start is only looked for after a second of main-looper time, since the splash
        // does not start it at once.
        idle(1000);
        Intent menu = started(splash, MainMenuScreen.class);
        assertEquals(2, menu.getIntExtra("Theme", -1));
        assertEquals(0, menu.getIntExtra("PlayerType", -1));
        assertEquals(1, menu.getIntExtra("Splash", -1));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterStartKeepsWhatWasSaved() throws Exception {
        open(LaunchActivity.class, launcherIntent());
        storedPreferences();
        // Changes the piece style from the default 2 to 1 between starts; the second splash must
        // read it back rather than write defaults over it, and pass 1 on as the menu's Theme
        // extra.
        PreferencesDatabase.getInstance(RuntimeEnvironment.getApplication()).updateGameInterface("1");
        idle(1000);

        LaunchActivity splash = open(LaunchActivity.class, launcherIntent());
        assertEquals(1, storedPreferences().gameInterface);
        idle(1000);
        assertEquals(1, started(splash, MainMenuScreen.class).getIntExtra("Theme", -1));
    }
}
