/*
 * Checks the player settings screen in its one-player and two-player layouts: what it shows from
 * the stored preferences, the extras it hands the game board and what it writes back. Before each
 * test a row with two names, level 5, first move 2, sound 1 and piece style 1 is saved through the
 * store singleton the screen also uses. PlayerType picks the layout, and Splash 0 makes the screen
 * start the game by itself with gameStatus 1 instead of the 0 a tap on start gives.
 */
package com.belvetia.fourinarow.free.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.belvetia.fourinarow.free.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.game.data.GamePreferences;
import app.game.data.PreferencesDatabase;

public class PlayerSettingsActivityTest extends ScreenTestBase {

    /**
     * The same singleton the screen writes to, kept so tests can read back from it or close it.
     */
    private PreferencesDatabase store;

    @Before
    public void storedChoices() {
        GamePreferences preferences = new GamePreferences();
        preferences.firstPlayerName = "Ann";
        preferences.secondPlayerName = "Bob";
        preferences.gameLevel = 5;
        preferences.firstMove = 2;
        preferences.soundOption = 1;
        preferences.gameInterface = 1;
        store = PreferencesDatabase.getInstance(RuntimeEnvironment.getApplication());
        store.savePreferences(preferences);
    }

    /**
     * Theme 2 is expected to pass unchanged into the game intent.
     */
    private static PlayerSettingsActivity openSettings(int playerType, int splash) {
        return open(PlayerSettingsActivity.class,
                new Intent().putExtra("PlayerType", playerType).putExtra("Splash", splash).putExtra("Theme", 2));
    }

    @Test
    public void onePlayerLayoutShowsStoredChoicesAndStartOpensTheGame() throws Exception {
        PlayerSettingsActivity settings = openSettings(1, 1);
        assertEquals("Ann", ((EditText) settings.findViewById(R.id.player_one)).getText().toString());
        assertEquals("Bob", ((EditText) settings.findViewById(R.id.player_two)).getText().toString());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.hardsel).getVisibility());
        // Stored level 5 shows the hard marker and stored first move 2 the swap marker.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.swapSelected).getVisibility());

        // Medium maps to level 4 and the yellow first move to 1, as the game extras below show.
        settings.findViewById(R.id.medium).performClick();
        settings.findViewById(R.id.firstMoveYellow).performClick();
        settings.findViewById(R.id.imgstart).performClick();

        Intent game = started(settings, GameBoardViewController.class);
        assertEquals(1, game.getIntExtra("gameMode", -1));
        assertEquals(4, game.getIntExtra("level", -1));
        assertEquals(1, game.getIntExtra("firstmove", -1));
        assertEquals("Ann", game.getStringExtra("player1Name"));
        assertEquals("Bob", game.getStringExtra("player2Name"));
        assertEquals(1, game.getIntExtra("sound", -1));
        assertEquals(0, game.getIntExtra("gameStatus", -1));
        assertEquals(1, game.getIntExtra("gameInterface", -1));
        assertEquals(2, game.getIntExtra("Theme", -1));

        // The choices are saved on a writer thread, so it is joined before the level, first move
        // and player type 1 are read back.
        awaitStoreWriters();
        assertEquals(4, store.loadPreferences().gameLevel);
        assertEquals(1, store.loadPreferences().firstMove);
        assertEquals(1, store.loadPreferences().playerType);
    }

    @Test
    public void twoPlayerLayoutHasNoDifficultyAndEmptyNamesGetDefaults() {
        PlayerSettingsActivity settings = openSettings(2, 1);
        // The two-player layout holds no difficulty views, so the lookup returns null, while the
        // swap view is still there.
        assertNull(settings.findViewById(R.id.easy));
        assertNotNull(settings.findViewById(R.id.swap));

        ((EditText) settings.findViewById(R.id.player_one)).setText("");
        ((EditText) settings.findViewById(R.id.player_two)).setText("");
        settings.findViewById(R.id.imgstart).performClick();

        Intent game = started(settings, GameBoardViewController.class);
        assertEquals(2, game.getIntExtra("gameMode", -1));
        assertEquals("Player 1", game.getStringExtra("player1Name"));
        assertEquals("Player 2", game.getStringExtra("player2Name"));
    }

    @Test
    public void twoPlayerLayoutOpensOnTheDefaultsWhenNothingIsStored() {
        // The singleton is closed before its file is deleted; with no row at all the screen must
        // open on its defaults, whose first move shows the blue marker.
        store.close();
        RuntimeEnvironment.getApplication().deleteDatabase("PLAYER_DATABASE");
        PlayerSettingsActivity settings = openSettings(2, 1);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.firstMoveBlueSelected).getVisibility());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void nameFieldsScaledOnAWideScreenKeepWrapContentHeight() {
        PlayerSettingsActivity settings = openSettings(2, 1);
        // Runs the tasks already posted to the main looper without moving its clock.
        idle(0);
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, settings.findViewById(R.id.player_one).getLayoutParams().height);
    }

    @Test
    public void backKeyStoresTheChoicesAndTheLevelOnlyForOnePlayer() {
        PlayerSettingsActivity two = openSettings(2, 1);
        ((EditText) two.findViewById(R.id.player_one)).setText("Cid");
        two.findViewById(R.id.firstMoveblue).performClick();
        two.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(two.isFinishing());
        // Blue is stored as first move 0 and player type 2 is stored, but the level stays at 5
        // because the two-player layout has no level to save.
        assertEquals(0, store.loadPreferences().firstMove);
        assertEquals(2, store.loadPreferences().playerType);
        assertEquals(5, store.loadPreferences().gameLevel);

        PlayerSettingsActivity one = openSettings(1, 1);
        one.findViewById(R.id.easy).performClick();
        one.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Leaving the one-player layout stores easy as level 2, next to medium 4 and hard 5 above.
        assertEquals(2, store.loadPreferences().gameLevel);
    }

    @Test
    public void savedGameStartsByItselfWithGameStatusOne() {
        PlayerSettingsActivity settings = openSettings(1, 0);
        // With Splash 0 the game is started after a delay, so 100 ms of looper time passes before
        // the intent is taken.
        idle(100);
        assertEquals(1, started(settings, GameBoardViewController.class).getIntExtra("gameStatus", -1));
    }
}
