/*
 * Checks the more-games cover flow: how many games its adapter lists, the cover views it builds,
 * the store page a tap opens and the back button. Each test opens the screen with an empty intent
 * and reaches the CoverFlow by its view id.
 */
package com.belvetia.fourinarow.free.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.belvetia.fourinarow.free.R;

import org.junit.Test;

public class MoreGamesViewControllerTest extends ScreenTestBase {

    @Test
    public void showsOneReflectedCoverPerGameWithNameAndDescription() {
        MoreGamesViewController screen = open(MoreGamesViewController.class, new Intent());
        CoverFlow coverFlow = screen.findViewById(R.id.cover_flow_view);
        SpinnerAdapter adapter = coverFlow.getAdapter();
        // Five games are listed; index 0 is checked in full, index 4 by name only.
        assertEquals(5, adapter.getCount());

        CoverFlowItem first = (CoverFlowItem) adapter.getView(0, null, coverFlow);
        assertEquals("Four in a Row Pro", ((TextView) first.findViewById(R.id.app_title)).getText().toString());
        assertEquals("Upgrade to the pro version for 100% ad-free gaming!",
                ((TextView) first.findViewById(R.id.app_desc)).getText().toString());
        // The icon is read back as a BitmapDrawable, so this cast fails if the adapter sets any
        // other drawable type; 120 is the width expected for each cover.
        Bitmap cover = ((BitmapDrawable) ((ImageView) first.findViewById(R.id.app_icon)).getDrawable()).getBitmap();
        assertEquals(120, cover.getWidth());
        // A child count above zero shows the gallery has laid out covers itself, not only that the
        // adapter can build them.
        assertTrue(coverFlow.getChildCount() > 0);
        assertEquals("Crack the Code Free", ((CoverFlowItem) adapter.getView(4, null, coverFlow)).getCoverItem()._appName);
    }

    @Test
    public void tappingACoverOpensThatGamesStorePage() {
        MoreGamesViewController screen = open(MoreGamesViewController.class, new Intent());
        CoverFlow coverFlow = screen.findViewById(R.id.cover_flow_view);

        // Position and id are both 2, the third game in the list, whose store page is expected
        // below.
        coverFlow.performItemClick(coverFlow.getAdapter().getView(2, null, coverFlow), 2, 2);

        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.belvetia.tictactoe.free", store.getDataString());
    }

    @Test
    public void backButtonClosesTheScreen() {
        MoreGamesViewController screen = open(MoreGamesViewController.class, new Intent());
        screen.findViewById(R.id.more_game_back).performClick();
        assertTrue(screen.isFinishing());
    }
}
