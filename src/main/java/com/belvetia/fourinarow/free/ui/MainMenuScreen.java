/*
 * Main menu that reads the theme, player type and splash flag from its intent, picks a logo from
 * the package name, and wires four buttons. The one- and two-player buttons set the player type
 * and open PlayerSettingsActivity with the current values. The options button opens OptionsSceen
 * with the theme, and the more games button opens the store or shows a dialog. showPromoOnResume,
 * called by the base class, decides on each resume whether to open PromoScreen, using
 * shouldShowPromoUponResume together with promoPending and skipResume.
 */
package com.belvetia.fourinarow.free.ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.belvetia.fourinarow.free.R;
import com.belvetia.fourinarow.free.data.FourInARowConstants;

public class MainMenuScreen extends PromoBaseActivity implements View.OnClickListener {

	/** The theme id. */
	private int themeId;

	/** The player type. */
	private int playerType;

	/** The splash flag. */
	private int splashFlag;

	/** The one player button. */
	private ImageButton onePlayerButton;

	/** The two player button. */
	private ImageButton twoPlayerButton;

	/** The options button. */
	private ImageButton optionsButton;

	/** The more games button. */
	private ImageButton moreGamesButton;

	/** The logo view. */
	private ImageView logoView;

	/**
	 * While true, the more games button does nothing; it is cleared whenever a resume does not
	 * show the promo.
	 */
	private boolean promoPending = false;

	/**
	 * When true, the next resume that shows no promo skips rearming shouldShowPromoUponResume
	 * once.
	 */
	private boolean skipResume = false;

	/**
	 * True from a resume until the next onPause.
	 */
	private boolean resumed = false;

	@Override
	protected void showPromoOnResume() {
		Log.d("MENU", "handleOnResume()");

		resumed = true;

		// The promo opens only when both checks pass, and the flag is cleared first so that
		// returning from PromoScreen does not open it again at once. Example: flag true and
		// shouldShowPromo true opens the promo. On the next resume the flag is false, so the else
		// branch runs and, unless skipResume is set, rearms the flag for the resume after that.
		if (shouldShowPromoUponResume && PromoScreen.shouldShowPromo()) {
			shouldShowPromoUponResume = false;
			Intent promoIntent = new Intent(this, PromoScreen.class);
			startActivity(promoIntent);
		} else {
			promoPending = false;

			if (skipResume) {
				skipResume = false;
			} else {
				shouldShowPromoUponResume = true;
			}
		}
	}

	private void showMoreGamesUnavailable() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("The More Games feature is not available on Android 1.5.");
		builder.setPositiveButton("OK", null);
		builder.setCancelable(true);
		builder.create().show();
	}

	/** Check for network connection & launch market URL. */
	private void openMoreGames() {
		if (isNetworkConnected()) {
			try {
				// Tries the market app first; if no activity handles market: URIs, it falls back
				// to the store's web page.
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Sample+Studio"));
		      	startActivity(i);
			} catch (ActivityNotFoundException e) {
				Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio"));
		      	startActivity(i);
			}
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("You must be connected to the network to view more games.");
			builder.setPositiveButton("OK", null);
			builder.setCancelable(true);
			builder.create().show();
		}
	}

	final void openPlayerSettings() {

		Intent playerSettings = new Intent(this, PlayerSettingsActivity.class);

		playerSettings.putExtra("Splash", splashFlag);
		playerSettings.putExtra("Theme", themeId);
		playerSettings.putExtra("PlayerType", playerType);
		// Every launch from this menu uses mode 2.
		playerSettings.putExtra("mode", 2);

		startActivity(playerSettings);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();

		//Set default theme
		setContentView(R.layout.main_menu_screen);
		// Missing extras fall back to theme 2, a computer opponent and splash flag 1.
		themeId = intent.getIntExtra("Theme", 2);
		playerType = intent.getIntExtra("PlayerType", FourInARowConstants.PLAYER_TYPE_COMPUTER);
		splashFlag = intent.getIntExtra("Splash", 1);

		logoView = (ImageView) findViewById(R.id.menu_logo);
		// appPackageName is set by LaunchActivity; if this screen starts without it, the value is
		// "" and the second logo is used.
		if (LaunchActivity.appPackageName.contains("free"))
		{
			logoView.setBackgroundResource(R.drawable.menulogo);
		}
		else
		{
			logoView.setBackgroundResource(R.drawable.menu_logo_pro);
		}

		onePlayerButton = (ImageButton) findViewById(R.id.btn_one_player);
		twoPlayerButton = (ImageButton) findViewById(R.id.btn_two_player);
		optionsButton = (ImageButton) findViewById(R.id.btn_options);
		moreGamesButton = (ImageButton) findViewById(R.id.btn_more_games);

		onePlayerButton.setOnClickListener(this);
		optionsButton.setOnClickListener(this);
		twoPlayerButton.setOnClickListener(this);
		moreGamesButton.setOnClickListener(this);

		// Any flag other than 1 posts message 0 to menuHandler after 200 ms.
		if (splashFlag != 1)
			menuHandler.sendEmptyMessageDelayed(0, 200);
	}

	public boolean isNetworkConnected() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isAvailable() && activeNetworkInfo.isConnected();
	}

	/**
	 * A field initializer, so it exists before onCreate uses it.
	 */
	Handler menuHandler = new MainMenuHandler(this);

	@Override
	public void onClick(View view) {
		if (view.equals(onePlayerButton))
		{
			splashFlag = 1;
			playerType = FourInARowConstants.PLAYER_TYPE_COMPUTER;
		}
		else if (view.equals(twoPlayerButton))
		{
			playerType = FourInARowConstants.PLAYER_TYPE_HUMAN;
			splashFlag = 1;
		}
		else if (view.equals(optionsButton))
		{
			Intent optionsScreen = new Intent(this, OptionsSceen.class);
			optionsScreen.putExtra("Theme", themeId);
			startActivity(optionsScreen);
			return;
		}
		else if (view.equals(moreGamesButton))
		{
			// Build.VERSION.SDK holds the API level as a string; below 4 the feature is refused
			// with a dialog.
			int currentApiVersion = Integer.parseInt(Build.VERSION.SDK);
			if (currentApiVersion < 4)
			{
				showMoreGamesUnavailable();
				return;
			}

			if (!promoPending) {
				openMoreGames();
			}

			return;
		}
		else
		{
			return;
		}

        // Reached only from the two play buttons, because every other branch returns above.
        openPlayerSettings();
	}

	@Override
	public void onPause(){
		Log.d("MENU", "onPause()");
		resumed = false;
		super.onPause();
	}
}
