/*
 * Fills a six-slot grid of promoted apps in the inflated app_promotion_grid_layout, each slot an
 * icon and a label that open that app's market page when tapped. A static table maps app ids to a
 * name, an icon and a market URL, and appsToShow fixes which id fills each slot. Each RANDOM_APP
 * slot gets a random registered app that is not already shown. Slot views are found by the tags
 * app<N>Icon and app<N>Name, and those tags are then replaced with the URL that onClick reads.
 * With no active network, a tap shows an error dialog whose button closes the hosting activity.
 */
package com.belvetia.fourinarow.free.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvetia.fourinarow.free.R;

import java.util.Hashtable;
import java.util.Random;

public class AppPromotionGrid extends LinearLayout implements View.OnClickListener {
	
	/**
	 * RANDOM_APP is a placeholder resolved during layout. Ids with no mAppDictionary entry, such
	 * as FOUR_IN_A_ROW_FREE and the chess ids, must not be listed in appsToShow, because
	 * initImageButtonAndLabel would find no info for them.
	 */
	private enum OPAppId {
		RANDOM_APP,
		TIC_TAC_TOE_FREE,
		TIC_TAC_TOE_PRO,
		FOUR_IN_A_ROW_FREE,
		FOUR_IN_A_ROW_PRO,
		CHECKERS_FREE,
		CHECKERS_PRO,
		HANGMAN_FREE,
		HANGMAN_PRO,
		CRACK_THE_CODE_FREE,
		CRACK_THE_CODE_PRO,
		CHESS_FREE,
		CHESS_PRO
	}
	
	private static class OPAppInfo {
		public String appName;
		public int appIconId;
		public String appURL;
		
		public OPAppInfo (String _name, int _iconId, String _url) {
			appName = _name;
			appIconId = _iconId;
			appURL = _url;
		}
	}
	
	/**
	 * Holds nine apps; its keys are the only candidates for RANDOM_APP slots, so an id left out of
	 * it never appears at random.
	 */
	private static Hashtable<OPAppId, OPAppInfo> mAppDictionary = new Hashtable<OPAppId, OPAppInfo>();
	/**
	 * Six entries, one per layout slot in slot order: index i-1 fills slot i.
	 */
	private static OPAppId[] appsToShow;
	
	static {
		
		
		mAppDictionary.put(OPAppId.TIC_TAC_TOE_FREE, new OPAppInfo("Tic Tac Toe Free", R.drawable.icon_tictactoe_free, "market://details?id=com.belvetia.tictactoe.free"));
		mAppDictionary.put(OPAppId.CHECKERS_FREE, new OPAppInfo("Checkers Free", R.drawable.icon_checkers_free, "market://details?id=com.belvetia.checkers.free"));
		mAppDictionary.put(OPAppId.CRACK_THE_CODE_FREE, new OPAppInfo("Crack The Code Free", R.drawable.icon_crackthecode_free, "market://details?id=com.belvetia.crackthecode.free"));
		mAppDictionary.put(OPAppId.HANGMAN_FREE, new OPAppInfo("Hangman Free", R.drawable.icon_hangman_free, "market://details?id=com.belvetia.hangman.free"));
		
		mAppDictionary.put(OPAppId.TIC_TAC_TOE_PRO, new OPAppInfo("Tic Tac Toe Pro", R.drawable.icon_tictactoe_pro, "market://details?id=com.belvetia.tictactoe.pro"));
		mAppDictionary.put(OPAppId.HANGMAN_PRO, new OPAppInfo("Hangman Pro", R.drawable.icon_hangman_pro, "market://details?id=com.belvetia.hangman.pro"));
		mAppDictionary.put(OPAppId.CRACK_THE_CODE_PRO, new OPAppInfo("Crack The Code Pro", R.drawable.icon_crackthecode_pro, "market://details?id=com.belvetia.crackthecode.pro"));
		mAppDictionary.put(OPAppId.CHECKERS_PRO, new OPAppInfo("Checkers Premium", R.drawable.icon_checkers_pro, "market://details?id=com.belvetia.checkers.pro"));
		mAppDictionary.put(OPAppId.FOUR_IN_A_ROW_PRO, new OPAppInfo("Four In A Row Pro", R.drawable.icon_fourinarow_pro, "market://details?id=com.belvetia.fourinarow.pro"));
		
		appsToShow = new OPAppId[] {
			OPAppId.FOUR_IN_A_ROW_PRO,
			OPAppId.CHECKERS_FREE,
			OPAppId.TIC_TAC_TOE_FREE,
			OPAppId.HANGMAN_FREE,
			OPAppId.CRACK_THE_CODE_FREE,
			OPAppId.RANDOM_APP
		};
	}
	
	public AppPromotionGrid(Context context) {
		super(context);
		initLayout(context);
	}
	
	public AppPromotionGrid(Context context, AttributeSet attr) {
		super(context, attr);
		initLayout(context);
	}
	
	private void initLayout(Context context) {
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(
			      Context.LAYOUT_INFLATER_SERVICE
		);
		inflater.inflate(R.layout.app_promotion_grid_layout, this);
		
		// Initialize the images and labels according to what is in our list of apps to show
		// First go through and handle all the non-random entries
		Hashtable<OPAppId, OPAppInfo> _appDictionary = (Hashtable<OPAppId, OPAppInfo>)mAppDictionary.clone();
		// Slots are numbered from 1 to match the view tags, hence the i-1 index into appsToShow.
		for (int i = 1; i <= 6; ++i) {
			if (appsToShow[i-1] == OPAppId.RANDOM_APP) continue;
			initImageButtonAndLabel(i, appsToShow[i-1]);
			// Removing each fixed app from the copy keeps the random pass from showing it a second
			// time.
			_appDictionary.remove(appsToShow[i-1]);
		}
		
		// Now go through and handle the random entries
		for (int i = 1; i <= 6; ++i) {
			if (appsToShow[i-1] != OPAppId.RANDOM_APP) continue;
			
			// With the current list, the five fixed apps leave four candidates (Tic Tac Toe,
			// Hangman, Crack The Code and Checkers Pro ids), and one of them fills the single
			// random slot.
			Object[] _availableAppIds = _appDictionary.keySet().toArray();
			int _numAvailableApps = _availableAppIds.length;
			Random _rand = new Random(System.currentTimeMillis());
			// nextInt throws when the pool is empty, so the number of random slots must not exceed
			// the registered apps left after the fixed ones. The removal below keeps two random
			// slots from getting the same app.
			int _randIndex = _rand.nextInt(_numAvailableApps);
			initImageButtonAndLabel(i, (OPAppId)_availableAppIds[_randIndex]);
			_appDictionary.remove(_availableAppIds[_randIndex]);
		}
	}
	
	/**
	 * Reads the full static table, not the pruned copy, and needs views tagged app<slot>Icon and
	 * app<slot>Name. After this call those views are tagged with the market URL instead, so a slot
	 * can only be filled once.
	 */
	private void initImageButtonAndLabel(int _slotIndex, OPAppId _appId) {
		OPAppInfo _appInfo = mAppDictionary.get(_appId);
		
		String tag;
		
		tag = "app" + _slotIndex + "Icon";
		ImageView img = (ImageView)this.findViewWithTag(tag);
		img.setBackgroundResource(_appInfo.appIconId);
		img.setOnClickListener(this);
		img.setTag(_appInfo.appURL);
		
		tag = "app" + _slotIndex + "Name";
		TextView txt = (TextView)this.findViewWithTag(tag);
		txt.setText(_appInfo.appName);
		txt.setOnClickListener(this);
		txt.setTag(_appInfo.appURL);
	}

	/**
	 * Both the icon and the label of a slot call this, and the URL comes from the tag set in
	 * initImageButtonAndLabel.
	 */
	public void onClick(View _view) {
		if (isNetworkAvailable()) {
			// Only launch the market intent when we have a connection
			Intent _intent = new Intent(Intent.ACTION_VIEW, Uri.parse((String)_view.getTag()));
			try {
				getContext().startActivity(_intent);
			} catch (ActivityNotFoundException e) {
				// No app on the device opens market links, so the tap does nothing.
			}
		}
		else {
			// Show an error dialog instead
			AlertDialog _alert = new AlertDialog.Builder(getContext()).create();
			_alert.setMessage("An error was encoutered while connecting to the Market. \nPlease try again later");
			_alert.getWindow().setGravity(Gravity.CENTER);
			// Pressing OK finishes the activity, which requires this view's context to be an
			// Activity.
			_alert.setButton("OK", new DialogInterface.OnClickListener() {
			   public void onClick(DialogInterface dialog, int which) {
			       ((Activity)getContext()).finish();
			   }
			});
			_alert.show();
			
		}
	}

	private boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    // Only checks that some network is reported as active; it does not test whether the market
	    // can be reached.
	    return activeNetworkInfo != null;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		View _layout = getChildAt(0);
		// Scales a width designed for a 320-pixel-wide screen: on a 480-pixel screen the scale is
		// 1.5, so the child becomes (int)(254*1.5) = 381 pixels wide.
		float scale = getResources().getDisplayMetrics().widthPixels / 320f;
		LinearLayout.LayoutParams _lp = new LinearLayout.LayoutParams((int)(254*scale), LayoutParams.FILL_PARENT);
		_layout.setLayoutParams(_lp);
		// The child's params are set before super.onMeasure, so this measure pass already uses the
		// new width.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
	
}
