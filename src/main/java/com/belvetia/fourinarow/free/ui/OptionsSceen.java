/*
 * Options screen where the player turns sound on or off and picks the classic or non-classic piece
 * theme. onCreate loads the stored preferences into soundOption and themeOption and shows the
 * matching selected overlays. It also bolds the labels and registers this activity as click
 * listener for all nine clickable views. onClick updates the two fields and swaps the overlays.
 * The back button or back key writes both values to the preferences store and finishes, so changes
 * persist only through that path.
 */
package com.belvetia.fourinarow.free.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvetia.fourinarow.free.R;
import com.belvetia.fourinarow.free.data.FourInARowConstants;

import app.game.data.GamePreferences;
import app.game.data.PreferencesDatabase;

public class OptionsSceen extends PromoBaseActivity implements View.OnClickListener {

	/**
	 * Preferences store fetched once in onCreate; read there and written only by saveSettings.
	 */
	private PreferencesDatabase settingsStore;
	/**
	 * Nonzero is shown as sound on; the click handler only ever writes 1 for on or 0 for off.
	 */
	private int soundOption;
	/**
	 * Any loaded value other than INTERFACE_CLASSIC is shown as non-classic; clicks store one of
	 * the two constants.
	 */
	private int themeOption;
	/**
	 * Each choice has a plain view and a "Sel" overlay that marks it as selected; both halves are
	 * clickable.
	 */
	private ImageView soundOnView;
	private ImageView soundOnSelView;
	private ImageView soundOffView;
	private ImageView soundOffSelView;
	private ImageButton backButton;
	private ImageView classicThemeView;
	private ImageView classicThemeSelView;
	private ImageView nonClassicThemeView;
	private ImageView nonClassicThemeSelView;

	/**
	 * Stores both values as decimal strings, e.g. soundOption 1 is written as "1", then closes the
	 * screen.
	 */
	private void saveSettings() {
		settingsStore.updateGameInterface("" + themeOption);
		settingsStore.updateSoundOption("" + soundOption);
		finish();
	}

	@Override
	public void onClick(View viewClicked) {

		// Clicking a plain view selects that choice. Clicking an already selected overlay flips to
		// the other choice, e.g. soundOnSelView turns sound off and classicThemeSelView picks
		// non-classic.
		if (viewClicked.equals(this.soundOnView)) {
			this.soundOption = 1;
			this.soundOnSelView.setVisibility(View.VISIBLE);
			this.soundOffSelView.setVisibility(View.INVISIBLE);
		} else if (viewClicked.equals(this.soundOnSelView)) {
			this.soundOption = 0;
			this.soundOnView.setVisibility(View.VISIBLE);
			this.soundOnSelView.setVisibility(View.INVISIBLE);
			this.soundOffSelView.setVisibility(View.VISIBLE);
		} else if (viewClicked.equals(this.soundOffView)) {
			this.soundOption = 0;
			this.soundOffSelView.setVisibility(View.VISIBLE);
			this.soundOnSelView.setVisibility(View.INVISIBLE);
		} else if (viewClicked.equals(this.soundOffSelView)) {
			this.soundOption = 1;
			this.soundOffView.setVisibility(View.VISIBLE);
			this.soundOffSelView.setVisibility(View.INVISIBLE);
			this.soundOnSelView.setVisibility(View.VISIBLE);
		} else if (viewClicked.equals(this.classicThemeView)) {
			this.themeOption = FourInARowConstants.INTERFACE_CLASSIC;
			this.classicThemeSelView.setVisibility(View.VISIBLE);
			this.nonClassicThemeSelView.setVisibility(View.INVISIBLE);
		} else if (viewClicked.equals(this.classicThemeSelView)) {
			this.themeOption = FourInARowConstants.INTERFACE_NON_CLASSIC;
			this.classicThemeView.setVisibility(View.VISIBLE);
			this.nonClassicThemeSelView.setVisibility(View.VISIBLE);
			this.classicThemeSelView.setVisibility(View.INVISIBLE);
		} else if (viewClicked.equals(this.nonClassicThemeView)) {
			this.themeOption = FourInARowConstants.INTERFACE_NON_CLASSIC;
			this.nonClassicThemeSelView.setVisibility(View.VISIBLE);
			this.classicThemeSelView.setVisibility(View.INVISIBLE);
		} else if (viewClicked.equals(this.nonClassicThemeSelView)) {
			this.themeOption = FourInARowConstants.INTERFACE_CLASSIC;
			this.classicThemeSelView.setVisibility(View.VISIBLE);
			this.nonClassicThemeSelView.setVisibility(View.INVISIBLE);
		} else if (viewClicked.equals(this.backButton)) {
			saveSettings();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.options_screen);

		this.settingsStore = PreferencesDatabase
				.getInstance(getApplicationContext());
		// If nothing is stored, both stay 0, so sound shows off and the theme shows non-classic.
		GamePreferences savedSettings = this.settingsStore.loadPreferences();

		if (savedSettings != null) {
			this.soundOption = savedSettings.soundOption;
			this.themeOption = savedSettings.gameInterface;
		}

		ImageView logo = (ImageView) findViewById(R.id.main_logo_option);
		// Uses menulogo when LaunchActivity.appPackageName contains "free", otherwise
		// menu_logo_pro.
		logo.setBackgroundResource(LaunchActivity.appPackageName
				.contains("free") ? R.drawable.menulogo
				: R.drawable.menu_logo_pro);

		this.soundOnView = (ImageView) findViewById(R.id.sound_on);
		this.soundOnSelView = (ImageView) findViewById(R.id.sound_on_sel);
		this.soundOffView = (ImageView) findViewById(R.id.sound_off);
		this.soundOffSelView = (ImageView) findViewById(R.id.sound_off_sel);
		this.classicThemeView = (ImageView) findViewById(R.id.theme_classsic);
		this.classicThemeSelView = (ImageView) findViewById(R.id.theme_classic_sel);
		this.nonClassicThemeView = (ImageView) findViewById(R.id.theme_non_classic);
		this.nonClassicThemeSelView = (ImageView) findViewById(R.id.theme_non_classic_sel);
		this.backButton = (ImageButton) findViewById(R.id.back_from_options);

		// Only the overlay for each loaded value is made visible here; the other views keep the
		// visibility the layout gives them.
		if (this.soundOption != 0) {
			this.soundOnSelView.setVisibility(View.VISIBLE);
		} else {
			this.soundOffSelView.setVisibility(View.VISIBLE);
		}

		if (this.themeOption == FourInARowConstants.INTERFACE_CLASSIC) {
			this.classicThemeSelView.setVisibility(View.VISIBLE);
		} else {
			this.nonClassicThemeSelView.setVisibility(View.VISIBLE);
		}

		Typeface boldTypeface = null;

		// If creation fails, the failure is only logged and the labels keep their layout typeface.
		try {
			boldTypeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
		} catch (Exception e) {
			Log.e("FourInARow", "Exception type face helvetica not found");
		}

		// The three labels are restyled only when a typeface was obtained.
		if (boldTypeface != null) {
			TextView txt_themes = (TextView) findViewById(R.id.iterface_themes);
			TextView txt_sound = (TextView) findViewById(R.id.sound);
			TextView txt_theme = (TextView) findViewById(R.id.theme);

			txt_theme.setTypeface(boldTypeface);
			txt_themes.setTypeface(boldTypeface);
			txt_sound.setTypeface(boldTypeface);			
		}

		// All views, overlays included, go to onClick, which tells them apart by equality with the
		// stored references.
		this.soundOnView.setOnClickListener(this);
		this.soundOnSelView.setOnClickListener(this);
		this.soundOffView.setOnClickListener(this);
		this.soundOffSelView.setOnClickListener(this);
		this.classicThemeView.setOnClickListener(this);
		this.classicThemeSelView.setOnClickListener(this);
		this.nonClassicThemeView.setOnClickListener(this);
		this.nonClassicThemeSelView.setOnClickListener(this);
		this.backButton.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key persists the settings and finishes before the default key handling also
		// runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			saveSettings();
		}
		return super.onKeyDown(keyCode, event);
	}
}
