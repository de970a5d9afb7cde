/*
 * Checks that the options screen marks the stored sound and piece-style choices and writes new
 * ones back when it is left. Each test first saves a known preferences row, then taps choice views
 * and leaves by either the on-screen back button or the back key; both ways must store the choices
 * and finish the screen.
 */
package com.belvetia.fourinarow.free.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.belvetia.fourinarow.free.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.game.data.GamePreferences;
import app.game.data.PreferencesDatabase;

public class OptionsSceenTest extends ScreenTestBase {

    /**
     * Names are set to empty strings rather than left null; the singleton is returned so
     * assertions read back what the screen wrote through the same instance.
     */
    private static PreferencesDatabase storeWith(int sound, int pieceStyle) {
        GamePreferences preferences = new GamePreferences();
        preferences.firstPlayerName = "";
        preferences.secondPlayerName = "";
        preferences.soundOption = sound;
        preferences.gameInterface = pieceStyle;
        PreferencesDatabase store = PreferencesDatabase.getInstance(RuntimeEnvironment.getApplication());
        store.savePreferences(preferences);
        return store;
    }

    private static boolean shown(OptionsSceen options, int id) {
        // A choice counts as selected when its _sel marker view is visible.
        return options.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void choicesShowStoredValuesAndAreStoredByTheBackButton() {
        PreferencesDatabase store = storeWith(1, 2);
        OptionsSceen options = open(OptionsSceen.class, new Intent());
        // Stored sound 1 shows the on marker and stored style 2 the non-classic marker.
        assertTrue(shown(options, R.id.sound_on_sel));
        assertTrue(shown(options, R.id.theme_non_classic_sel));

        options.findViewById(R.id.sound_off).performClick();
        // Tapping the plain views picks a value: sound off is stored as 0 and classic as 1.
        options.findViewById(R.id.theme_classsic).performClick();
        options.findViewById(R.id.back_from_options).performClick();

        assertTrue(options.isFinishing());
        assertEquals(0, store.loadPreferences().soundOption);
        assertEquals(1, store.loadPreferences().gameInterface);

        // Reopening proves the markers follow the saved row, not state kept in the first screen.
        OptionsSceen reopened = open(OptionsSceen.class, new Intent());
        assertTrue(shown(reopened, R.id.sound_off_sel));
        assertTrue(shown(reopened, R.id.theme_classic_sel));
    }

    @Test
    public void backKeyStoresTheChoices() {
        PreferencesDatabase store = storeWith(0, 1);
        OptionsSceen options = open(OptionsSceen.class, new Intent());

        // Starting from sound 0 and style 1, tapping the visible off marker and the non-classic
        // view must leave sound 1 and style 2.
        options.findViewById(R.id.sound_off_sel).performClick();
        options.findViewById(R.id.theme_non_classic).performClick();
        // Only the ACTION_DOWN of the back key is sent; that alone must save and finish the
        // screen.
        options.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

        assertTrue(options.isFinishing());
        assertEquals(1, store.loadPreferences().soundOption);
        assertEquals(2, store.loadPreferences().gameInterface);
    }
}
