/*
 * Pre-game setup screen for player names, who moves first and, against the computer, the
 * difficulty level; it then launches the board activity. onCreate picks the one- or two-player
 * layout from the PlayerType extra and fills fields and overlays from saved preferences or
 * defaults. It also recolours the first-move pictures for the piece style and may post a delayed
 * message to its handler. onClick keeps each choice in a field and toggles the overlays. The start
 * button sends the choices to GameBoardViewController as intent extras, and the back key writes
 * them to the preferences store.
 */
package com.belvetia.fourinarow.free.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvetia.fourinarow.free.R;
import com.belvetia.fourinarow.free.data.FourInARowConstants;

import app.game.data.GamePreferences;
import app.game.data.PreferencesDatabase;

public class PlayerSettingsActivity extends PromoBaseActivity implements
		View.OnClickListener {

	/**
	 * Loaded once in onCreate; null when nothing has been saved, which sends onCreate down the
	 * defaults branch.
	 */
	private GamePreferences savedSettings;
	/**
	 * Built with this activity; it is sent message 0 after 100 ms unless the Splash extra is 1.
	 */
	Handler splashHandler = new PlayerSettingsHandler(this);

	private ImageView firstMoveBlueView;
	private ImageView firstMoveBlueSelView;
	private ImageView firstMoveYellowView;
	private ImageView firstMoveYellowSelView;
	private ImageView swapView;
	private ImageView swapSelView;
	private ImageButton backButton;
	private ImageButton startButton;
	/**
	 * Level views exist only in the one-player layout and stay null for two players.
	 */
	private ImageView easyView;
	private ImageView easySelView;
	private ImageView mediumView;
	private ImageView mediumSelView;
	private ImageView hardSelView;
	private ImageView hardView;
	/**
	 * Both layouts have name fields, so startGame can read them in either mode.
	 */
	private EditText player1Edit = null;
	private EditText player2Edit = null;
	/**
	 * Copied from the saved gameInterface value; it chooses the first-move and piece pictures and
	 * is passed on as the "gameInterface" extra.
	 */
	private int pieceStyle;
	/**
	 * The saved sound option, or 1 when nothing is saved; passed on as the "sound" extra.
	 */
	private int sound;

	/**
	 * These fields are package-private, so classes in this package that receive this activity,
	 * such as the handler and the saver, can reach them.
	 */
	int playerType;
	private int splashMode;
	int firstMove;
	int level;
	private int gameMode;
	int gameStatus;
	/**
	 * Value of the Theme extra, default 2, forwarded unchanged as the board's "Theme" extra.
	 */
	private int themeType;
	String player1Name;
	String player2Name;

	PreferencesDatabase settingsStore;

	/**
	 * Writes player type, both names and first move. The level is written only for computer games,
	 * so a two-player session leaves the stored level as it was. The names are those captured by
	 * the last startGame, not read from the edit fields.
	 */
	private void saveSettings() {
		settingsStore.updatePlayerType("" + playerType);
		settingsStore.updatePlayer1Name(player1Name);
		settingsStore.updatePlayer2Name(player2Name);
		settingsStore.updateFirstMove("" + firstMove);
		if (playerType == FourInARowConstants.PLAYER_TYPE_COMPUTER) {
			settingsStore.updateGameLevel("" + level);
		}
	}

	final void startGame() {

		Intent boardPage = new Intent(this, GameBoardViewController.class);
		// An empty field becomes "Player 1" or "Player 2", e.g. a blank second field sends "Player
		// 2".
		String temp = player1Edit.getText().toString();
		if (temp != null) {
			player1Name = temp.equals("") ? "Player 1" : temp;
		}

		temp = player2Edit.getText().toString();
		if (temp != null) {
			player2Name = temp.equals("") ? "Player 2" : temp;
		}

		boardPage.setAction("com.android.BOARD");
		boardPage.putExtra("gameMode", gameMode);
		boardPage.putExtra("level", level);
		boardPage.putExtra("firstmove", firstMove);
		boardPage.putExtra("player1Name", player1Name);
		boardPage.putExtra("player2Name", player2Name);
		boardPage.putExtra("sound", sound);
		boardPage.putExtra("gameStatus", gameStatus);
		boardPage.putExtra("gameInterface", this.pieceStyle);
		boardPage.putExtra("Theme", themeType);

		// The saver is started before the board is launched, so the names just read are already in
		// this activity's fields when it gets the activity.
		new PlayerSettingsSaver(this).start();

		startActivity(boardPage);
	}

	@Override
	public void onClick(View view) {
		// Each first-move click shows that choice's selected overlay and hides its plain view. The
		// other two choices show their plain views and hide their overlays. So exactly one
		// selected overlay is visible afterwards.
		if (view.equals(firstMoveYellowView)) {
			// The yellow view stands for FIRST_MOVE_BLACK and the blue view for FIRST_MOVE_RED; in
			// the classic style onCreate gives these views the black and red pictures.
			firstMove = FourInARowConstants.FIRST_MOVE_BLACK;
			firstMoveYellowSelView.setVisibility(View.VISIBLE);
			firstMoveBlueView.setVisibility(View.VISIBLE);
			swapView.setVisibility(View.VISIBLE);
			swapSelView.setVisibility(View.INVISIBLE);
			firstMoveBlueSelView.setVisibility(View.INVISIBLE);
			firstMoveYellowView.setVisibility(View.INVISIBLE);
		} else if (view.equals(firstMoveBlueView)) {
			firstMove = FourInARowConstants.FIRST_MOVE_RED;
			swapView.setVisibility(View.VISIBLE);
			firstMoveYellowView.setVisibility(View.VISIBLE);
			firstMoveBlueSelView.setVisibility(View.VISIBLE);
			swapSelView.setVisibility(View.INVISIBLE);
			firstMoveYellowSelView.setVisibility(View.INVISIBLE);
			firstMoveBlueView.setVisibility(View.INVISIBLE);
		} else if (view.equals(swapView)) {
			firstMove = FourInARowConstants.FIRST_MOVE_ALT;
			swapSelView.setVisibility(View.VISIBLE);
			firstMoveBlueView.setVisibility(View.VISIBLE);
			firstMoveYellowView.setVisibility(View.VISIBLE);
			swapView.setVisibility(View.INVISIBLE);
			firstMoveBlueSelView.setVisibility(View.INVISIBLE);
			firstMoveYellowSelView.setVisibility(View.INVISIBLE);
		} else if (view.equals(backButton)) {
			// The back button only finishes, without calling saveSettings, unlike the back key.
			finish();
		} else if (view.equals(startButton)) {
			// GAME_STATUS_NEW is passed to the board under the "gameStatus" extra.
			this.gameStatus = FourInARowConstants.GAME_STATUS_NEW;
			startGame();
		} else if (view.equals(easyView)) {
			level = FourInARowConstants.PLAYER_LEVEL_EASY;
			easySelView.setVisibility(View.VISIBLE);
			mediumSelView.setVisibility(View.INVISIBLE);
			hardSelView.setVisibility(View.INVISIBLE);
		} else if (view.equals(mediumView)) {
			level = FourInARowConstants.PLAYER_LEVEL_MEDIUM;
			easySelView.setVisibility(View.INVISIBLE);
			mediumSelView.setVisibility(View.VISIBLE);
			hardSelView.setVisibility(View.INVISIBLE);
		} else if (view.equals(hardView)) {
			level = FourInARowConstants.PLAYER_LEVEL_HARD;
			easySelView.setVisibility(View.INVISIBLE);
			mediumSelView.setVisibility(View.INVISIBLE);
			hardSelView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent settingsIntent = getIntent();

		this.settingsStore = PreferencesDatabase
				.getInstance(getApplicationContext());
		this.savedSettings = this.settingsStore.loadPreferences();
		// PlayerType defaults to computer, so any type other than PLAYER_TYPE_HUMAN gets the
		// one-player layout and GAME_MODE_ONE_PLAYER.
		this.playerType = settingsIntent.getIntExtra("PlayerType", FourInARowConstants.PLAYER_TYPE_COMPUTER);
		this.splashMode = settingsIntent.getIntExtra("Splash", 0);
		this.themeType = settingsIntent.getIntExtra("Theme", 2);

		if (this.playerType != FourInARowConstants.PLAYER_TYPE_HUMAN) {
			this.gameMode = FourInARowConstants.GAME_MODE_ONE_PLAYER;
			this.setContentView(R.layout.one_player_screen);
			this.player1Edit = (EditText) findViewById(R.id.player_one);
			this.player2Edit = (EditText) findViewById(R.id.player_two);

			this.firstMoveBlueView = (ImageView) findViewById(R.id.firstMoveblue);
			this.firstMoveYellowView = (ImageView) findViewById(R.id.firstMoveYellow);
			this.swapView = (ImageView) findViewById(R.id.swap);

			this.firstMoveBlueSelView = (ImageView) findViewById(R.id.firstMoveBlueSelected);
			this.firstMoveYellowSelView = (ImageView) findViewById(R.id.firstMoveYellowSelected);
			this.swapSelView = (ImageView) findViewById(R.id.swapSelected);

			this.easyView = (ImageView) findViewById(R.id.easy);
			this.easySelView = (ImageView) findViewById(R.id.easysel);
			this.mediumView = (ImageView) findViewById(R.id.medium);
			this.mediumSelView = (ImageView) findViewById(R.id.mediumsel);
			this.hardView = (ImageView) findViewById(R.id.hard);
			this.hardSelView = (ImageView) findViewById(R.id.hardsel);

			this.backButton = (ImageButton) findViewById(R.id.imgback);
			this.startButton = (ImageButton) findViewById(R.id.imgstart);

			// Level views get listeners only in this branch, which is why the level code below
			// also checks the player type.
			easyView.setOnClickListener(this);
			easySelView.setOnClickListener(this);
			mediumView.setOnClickListener(this);
			mediumSelView.setOnClickListener(this);
			hardView.setOnClickListener(this);
			hardSelView.setOnClickListener(this);
		} else {
			this.gameMode = FourInARowConstants.GAME_MODE_TWO_PLAYER;
			this.setContentView(R.layout.two_player_screen);
			this.player1Edit = (EditText) findViewById(R.id.player_one);
			this.player2Edit = (EditText) findViewById(R.id.player_two);

			this.firstMoveBlueView = (ImageView) findViewById(R.id.firstMoveblue);
			this.firstMoveYellowView = (ImageView) findViewById(R.id.firstMoveYellow);
			this.swapView = (ImageView) findViewById(R.id.swap);

			this.firstMoveBlueSelView = (ImageView) findViewById(R.id.firstMoveBlueSelected);
			this.firstMoveYellowSelView = (ImageView) findViewById(R.id.firstMoveYellowSelected);
			this.swapSelView = (ImageView) findViewById(R.id.swapSelected);

			this.backButton = (ImageButton) findViewById(R.id.imgback);
			this.startButton = (ImageButton) findViewById(R.id.imgstart);
		}

		Typeface boldTypeface = null;

		// Bold labels are applied only when Typeface.create succeeds; a failure is logged and the
		// layout typeface stays.
		try {
			boldTypeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
		} catch (Exception e) {
			Log.e("FourInARow", "Exception type face helvetica not found");
		}

		if (boldTypeface != null) {
			TextView txtPlayer1 = (TextView) findViewById(R.id.txt_player1);
			TextView txtPlayer2 = (TextView) findViewById(R.id.txt_player2);
			TextView txtFirstMove = (TextView) findViewById(R.id.txtfirstmove);

			txtPlayer1.setTypeface(boldTypeface);
			txtPlayer2.setTypeface(boldTypeface);
			txtFirstMove.setTypeface(boldTypeface);
		}

		// Both layouts wire the first-move views, overlays included, plus back and start.
		this.firstMoveBlueView.setOnClickListener(this);
		this.firstMoveBlueSelView.setOnClickListener(this);
		this.firstMoveYellowView.setOnClickListener(this);
		this.firstMoveYellowSelView.setOnClickListener(this);
		this.swapView.setOnClickListener(this);
		this.swapSelView.setOnClickListener(this);
		this.backButton.setOnClickListener(this);
		this.startButton.setOnClickListener(this);

		ImageView logo = (ImageView) findViewById(R.id.main_logo);
		// Uses menulogo when LaunchActivity.appPackageName contains "free", otherwise
		// menu_logo_pro.
		logo.setBackgroundResource(LaunchActivity.appPackageName
				.contains("free") ? R.drawable.menulogo
				: R.drawable.menu_logo_pro);

		// Saved settings restore piece style, names, sound, first move and, for computer games,
		// the level.
		if (savedSettings != null) {
			this.pieceStyle = savedSettings.gameInterface;
			this.player1Edit.setText(savedSettings.firstPlayerName);
			this.player2Edit.setText(savedSettings.secondPlayerName);
			if (this.playerType != FourInARowConstants.PLAYER_TYPE_HUMAN) {
				// Any stored level other than easy or hard falls to medium, e.g. a value outside
				// the three constants.
				switch (savedSettings.gameLevel) {
				case FourInARowConstants.PLAYER_LEVEL_EASY:
					level = FourInARowConstants.PLAYER_LEVEL_EASY;
					easySelView.setVisibility(View.VISIBLE);
					mediumSelView.setVisibility(View.GONE);
					hardSelView.setVisibility(View.GONE);
					break;
				case FourInARowConstants.PLAYER_LEVEL_HARD:
					level = FourInARowConstants.PLAYER_LEVEL_HARD;
					easySelView.setVisibility(View.GONE);
					mediumSelView.setVisibility(View.GONE);
					hardSelView.setVisibility(View.VISIBLE);
					break;
				default:
					level = FourInARowConstants.PLAYER_LEVEL_MEDIUM;
					easySelView.setVisibility(View.GONE);
					mediumSelView.setVisibility(View.VISIBLE);
					hardSelView.setVisibility(View.GONE);
					break;
				}
			}
			// First move has no default case: a stored value that matches none of the three leaves
			// firstMove at its field default of 0 and changes no overlay.
			switch (savedSettings.firstMove) {
			case FourInARowConstants.FIRST_MOVE_RED:
				this.firstMove = FourInARowConstants.FIRST_MOVE_RED;
				this.firstMoveBlueSelView.setVisibility(View.VISIBLE);
				this.firstMoveYellowView.setVisibility(View.VISIBLE);
				this.swapView.setVisibility(View.VISIBLE);
				this.swapSelView.setVisibility(View.INVISIBLE);
				this.firstMoveYellowSelView.setVisibility(View.INVISIBLE);
				this.firstMoveBlueView.setVisibility(View.INVISIBLE);
				break;
			case FourInARowConstants.FIRST_MOVE_BLACK:
				this.firstMove = FourInARowConstants.FIRST_MOVE_BLACK;
				this.swapView.setVisibility(View.VISIBLE);
				this.firstMoveYellowSelView.setVisibility(View.VISIBLE);
				this.firstMoveBlueSelView.setVisibility(View.INVISIBLE);
				this.swapSelView.setVisibility(View.INVISIBLE);
				this.firstMoveYellowView.setVisibility(View.INVISIBLE);
				this.firstMoveBlueView.setVisibility(View.VISIBLE);
				break;
			case FourInARowConstants.FIRST_MOVE_ALT:
				this.firstMove = FourInARowConstants.FIRST_MOVE_ALT;
				this.swapSelView.setVisibility(View.VISIBLE);
				this.firstMoveBlueView.setVisibility(View.VISIBLE);
				this.firstMoveYellowView.setVisibility(View.VISIBLE);
				this.swapView.setVisibility(View.INVISIBLE);
				this.firstMoveBlueSelView.setVisibility(View.INVISIBLE);
				this.firstMoveYellowSelView.setVisibility(View.INVISIBLE);
				break;
			}
			this.sound = savedSettings.soundOption;
		} else {
			// Without saved settings the defaults are easy level, sound 1, red first and the
			// non-classic style. The name fields keep what the layout gives them.
			level = FourInARowConstants.PLAYER_LEVEL_EASY;
			sound = 1;
			if (this.playerType != FourInARowConstants.PLAYER_TYPE_HUMAN) {
				easySelView.setVisibility(View.VISIBLE);
			}
			firstMove = FourInARowConstants.FIRST_MOVE_RED;
			firstMoveBlueSelView.setVisibility(View.VISIBLE);
			pieceStyle = FourInARowConstants.INTERFACE_NON_CLASSIC;
		}

		// Only the classic style swaps the first-move pictures to red and black; otherwise the
		// layout pictures stay.
		if (pieceStyle == FourInARowConstants.INTERFACE_CLASSIC) {
			firstMoveBlueView.setBackgroundResource(R.drawable.firstmove_red);
			firstMoveBlueSelView
					.setBackgroundResource(R.drawable.firstmove_red_sel);
			firstMoveYellowView
					.setBackgroundResource(R.drawable.firstmove_black);
			firstMoveYellowSelView
					.setBackgroundResource(R.drawable.firstmove_black_sel);
			swapView.setBackgroundResource(R.drawable.firstmove_alt_rb_theme);
			swapSelView
					.setBackgroundResource(R.drawable.firstmove_alt_rb_theme_sel);
		}

		// Any style other than INTERFACE_NON_CLASSIC shows red and black player pieces.
		if (pieceStyle == FourInARowConstants.INTERFACE_NON_CLASSIC) {
			((ImageView) findViewById(R.id.player1_piece))
					.setBackgroundResource(R.drawable.firstmove_blue);
			((ImageView) findViewById(R.id.player2_piece))
					.setBackgroundResource(R.drawable.firstmove_yellow);
		} else {
			((ImageView) findViewById(R.id.player1_piece))
					.setBackgroundResource(R.drawable.firstmove_red);
			((ImageView) findViewById(R.id.player2_piece))
					.setBackgroundResource(R.drawable.firstmove_black);
		}

		// The delayed message is skipped only when the Splash extra is 1; with the default 0 it is
		// sent after 100 ms.
		if (this.splashMode != 1) {
			splashHandler.sendEmptyMessageDelayed(0, 100);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key saves and finishes, and the event still goes on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			saveSettings();
			finish();

		}

		return super.onKeyDown(keyCode, event);
	}
}
