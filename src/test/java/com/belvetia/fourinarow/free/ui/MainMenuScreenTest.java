/*
 * Drives the main menu's buttons and checks which screen each asks to start and with which extras.
 * Menus are opened with Theme 2, PlayerType 0 and a Splash flag: with 1 the menu waits for a tap,
 * with 0 it goes on to player settings by itself. The offline case clears the shadow connectivity
 * service's active network, so an alert takes the place of the store link.
 */
package com.belvetia.fourinarow.free.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.belvetia.fourinarow.free.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class MainMenuScreenTest extends ScreenTestBase {

    /**
     * The splash value is handed on as the Splash extra of the screens the menu starts, as the
     * asserts below read back for 1 and 0.
     */
    private static MainMenuScreen openMenu(int splash) {
        Intent intent = new Intent().putExtra("Theme", 2).putExtra("PlayerType", 0).putExtra("Splash", splash);
        return open(MainMenuScreen.class, intent);
    }

    @Test
    public void buttonsOpenTheirScreens() {
        MainMenuScreen menu = openMenu(1);

        menu.findViewById(R.id.btn_one_player).performClick();
        Intent settings = started(menu, PlayerSettingsActivity.class);
        // The one-player button sends PlayerType 1 and the two-player button 2, whatever
        // PlayerType the menu itself got.
        assertEquals(1, settings.getIntExtra("PlayerType", -1));
        assertEquals(1, settings.getIntExtra("Splash", -1));

        menu.findViewById(R.id.btn_two_player).performClick();
        assertEquals(2, started(menu, PlayerSettingsActivity.class).getIntExtra("PlayerType", -1));

        menu.findViewById(R.id.btn_options).performClick();
        assertNotNull(started(menu, OptionsSceen.class));
    }

    @Test
    public void moreGamesOpensTheStoreWhenOnline() {
        MainMenuScreen menu = openMenu(1);
        menu.findViewById(R.id.btn_more_games).performClick();
        // getNextStartedActivity is read directly here because the store intent names no
        // component, and started() matches only by class name.
        Intent store = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://search?q=pub:Sample+Studio", store.getDataString());
    }

    @Test
    public void moreGamesWarnsWhenOffline() {
        MainMenuScreen menu = openMenu(1);
        ConnectivityManager connectivity = (ConnectivityManager) menu.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);

        menu.findViewById(R.id.btn_more_games).performClick();

        // While offline no screen is started; the warning dialog is the only effect.
        assertNull(shadowOf(menu).getNextStartedActivity());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You must be connected to the network to view more games.",
                shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void savedGameOpensPlayerSettingsByItself() {
        MainMenuScreen menu = openMenu(0);
        // With Splash 0 the menu starts player settings after a delay, so 200 ms of looper time is
        // let pass first.
        idle(200);
        Intent settings = started(menu, PlayerSettingsActivity.class);
        assertEquals(0, settings.getIntExtra("Splash", -1));
    }
}
