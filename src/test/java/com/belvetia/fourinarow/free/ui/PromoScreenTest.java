/*
 * Checks the promo screen: the splash starts it together with the menu, its six-slot grid fills
 * with distinct games and it closes by itself. It also covers what a tap does online, offline and
 * with no activity to handle it, and when returning to a screen starts the promo again. Slots are
 * reached by position through slot(), which expects the content view's first child to hold a
 * container of rows with two slots each. The base class resets appPackageName to the test package
 * before each test; changing it to the pro package stops the promo.
 */
package com.belvetia.fourinarow.free.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashSet;
import java.util.Set;

public class PromoScreenTest extends ScreenTestBase {

    @Test
    public void launchOpensThePromoOverTheMenuAndItClosesByItself() {
        LaunchActivity splash = open(LaunchActivity.class, new Intent(Intent.ACTION_MAIN));
        idle(1000);
        Intent promoIntent = shadowOf(splash).getNextStartedActivity();
        assertEquals(PromoScreen.class.getName(), promoIntent.getComponent().getClassName());
        // Started intents come back newest first, so the promo was asked for after the menu and
        // sits above it.
        assertEquals(MainMenuScreen.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        PromoScreen promo = open(PromoScreen.class, promoIntent);
        Set<String> names = new HashSet<String>();
        // Each slot's first child must carry a background and its second is the name text;
        // collecting the names in a set proves all six differ.
        for (int slot = 1; slot <= 6; slot++) {
            assertNotNull(slot(promo, slot).getChildAt(0).getBackground());
            names.add(((TextView) slot(promo, slot).getChildAt(1)).getText().toString());
        }
        assertEquals(6, names.size());
        assertTrue(names.contains("Four In A Row Pro"));

        idle(1000);
        // Still open after one second and finishing by six, so the screen's own timeout falls
        // between the two.
        assertFalse(promo.isFinishing());
        idle(5000);
        assertTrue(promo.isFinishing());
    }

    /** Slot 1 to 6 of the grid: its icon, then its name. */
    private static ViewGroup slot(PromoScreen promo, int slot) {
        ViewGroup content = promo.findViewById(android.R.id.content);
        ViewGroup rows = (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        // Slots run left to right, two per row: slot 5 gives row (5-1)/2 = 2 and cell (5-1)%2 = 0,
        // the first cell of the third row.
        return (ViewGroup) ((ViewGroup) rows.getChildAt((slot - 1) / 2)).getChildAt((slot - 1) % 2);
    }

    @Test
    public void tappingAGameOpensItsStorePageOrShowsAnErrorOffline() {
        PromoScreen promo = open(PromoScreen.class, new Intent());
        slot(promo, 1).getChildAt(0).performClick();
        Intent store = shadowOf(promo).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.belvetia.fourinarow.pro", store.getDataString());

        // With activity checking on, the shadow application throws when no activity resolves the
        // intent; slot 2's tap must cope with that and leave no started activity.
        shadowOf(promo.getApplication()).checkActivities(true);
        slot(promo, 2).getChildAt(0).performClick();
        assertNull(shadowOf(promo).getNextStartedActivity());
        shadowOf(promo.getApplication()).checkActivities(false);

        ConnectivityManager connectivity = (ConnectivityManager) promo.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // The name view is tapped here instead of the icon, so both children of a slot must react
        // to taps.
        slot(promo, 1).getChildAt(1).performClick();
        assertNull(shadowOf(promo).getNextStartedActivity());
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming the offline error must close the promo; idle(0) runs what the click posted
        // before finishing is checked.
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertTrue(promo.isFinishing());
    }

    @Test
    public void screenResumedAfterTheUserLeftShowsThePromoOnceAndOnlyInTheFreeBuild() {
        ActivityController<MainMenuScreen> menu =
                Robolectric.buildActivity(MainMenuScreen.class, new Intent()).setup();
        // Pausing, stopping, restarting and resuming stands for the user leaving and coming back;
        // the first return shows the promo, the next one on the same menu does not.
        menu.pause().stop().restart().start().resume();
        assertNotNull(started(menu.get(), PromoScreen.class));

        menu.pause().stop().restart().start().resume();
        assertNull(started(menu.get(), PromoScreen.class));

        ActivityController<OptionsSceen> options =
                Robolectric.buildActivity(OptionsSceen.class, new Intent()).setup();
        options.pause().stop().restart().start().resume();
        assertNotNull(started(options.get(), PromoScreen.class));

        // Once the package name is the pro one, two further returns to the options screen start no
        // promo, and started() takes both returns' starts at once.
        LaunchActivity.appPackageName = "com.belvetia.fourinarow.pro";
        options.pause().stop().restart().start().resume();
        options.pause().stop().restart().start().resume();
        assertNull(started(options.get(), PromoScreen.class));
    }
}
