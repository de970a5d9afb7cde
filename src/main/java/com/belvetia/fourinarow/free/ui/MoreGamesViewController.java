/*
 * Shows a cover-flow carousel of other games with a back button, and opens the store page of a
 * game when it is tapped. onCreate builds a CoverFlowAdapter whose parallel arrays of images,
 * names and descriptions depend on whether the package name marks the free flavor.
 * createReflectedImages then scales each image, draws it into a new bitmap and prebinds one item
 * view per entry, which getView returns by position. Item taps map the bound name to a store
 * package id. Flurry analytics sessions are started in onStart and ended in onStop.
 */
package com.belvetia.fourinarow.free.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;

import com.flurry.android.FlurryAgent;
import com.belvetia.fourinarow.free.R;

public class MoreGamesViewController extends Activity implements CoverAdapterView.OnItemClickListener, View.OnClickListener {

	
	private static final boolean AMAZON_STORE = false;
	private ImageButton _back;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.more_games_screen);
		_back = (ImageButton) findViewById(R.id.more_game_back);
		_back.setOnClickListener(this);
		
		CoverFlow coverFlow = (CoverFlow)findViewById(R.id.cover_flow_view);
		coverFlow.setOnItemClickListener(this);
       
        
		CoverFlowAdapter _coverImageAdapter = new CoverFlowAdapter(this);
		//Add reflective images.
		coverFlow.setAdapter(_coverImageAdapter);
		// The adapter is set again after the items are built so the carousel reloads from the
		// now-filled view array; createReflectedImages always returns true.
		if(_coverImageAdapter.createReflectedImages()){
			coverFlow.setAdapter(_coverImageAdapter);
		}
		
		coverFlow.setSpacing(5);
		coverFlow.setSelection(0, true);
	}

	@Override
	public void onStart(){
		super.onStart();
		 // The Flurry session key is chosen by whether the package name marks the free or the paid
		 // flavor.
		 if (LaunchActivity.appPackageName.contains("free")) {
			 FlurryAgent.onStartSession(this, "FLURRY_API_KEY_FREE"); 
		 }else{
			 FlurryAgent.onStartSession(this, "FLURRY_API_KEY_PRO");
		 }
	}
	
	@Override
	public void onStop(){
		super.onStop();
		FlurryAgent.onEndSession(this); 
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
	
	public void onItemClick(CoverAdapterView<?> parent, View view,
			int position, long id) {
		// The market: scheme makes the tap open the device's store app at the package's detail
		// page.
		String appStoreURLPrefix = "market://details?id=";
		

		// Only prebuilt CoverFlowItem views carry a CoverItem; taps on any other view are ignored.
		if (view instanceof CoverFlowItem) {
			CoverFlowItem coverFlowItem = (CoverFlowItem)view;
			CoverItem item = coverFlowItem.getCoverItem();
			
			// Names are tested by substring in this order and the first match wins; a name that
			// matches none opens nothing. The free flavor's upgrade entry leads to the pro
			// package.
			if (item._appName.contains("Tic Tac Toe")) {
				Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(appStoreURLPrefix + "com.belvetia.tictactoe.free"));
				startActivity(myIntent);
			}
			else if (item._appName.contains("Checkers")) {
				Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(appStoreURLPrefix + "com.belvetia.checkers.free"));
				startActivity(myIntent);
			}
			else if (item._appName.contains("Four in a Row")) {
				Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(appStoreURLPrefix + "com.belvetia.fourinarow.pro"));
				startActivity(myIntent);
			}
			else if (item._appName.contains("Hangman")) {
				Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(appStoreURLPrefix + "com.belvetia.hangman.free"));
				startActivity(myIntent);
			}
			else if (item._appName.contains("Crack the Code")) {
				Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(appStoreURLPrefix + "com.belvetia.crackthecode.free"));
				startActivity(myIntent);
			}
		}
	}

	public class CoverFlowAdapter extends BaseAdapter {
		private Context _context;

		/**
		 * These arrays are parallel: index i of the images, names and descriptions describes the
		 * same game, and the bitmap and item arrays are sized from the image array.
		 */
		private Integer[] _appImages;
		private String[] _appNames;
		private String[] _appDescriptions;
		 private LayoutInflater _layoutInflater;

		private Bitmap[] bitmap;
		private CoverFlowItem[] coverFlowItems;
		
		public CoverFlowAdapter(Context c) {
			
			// The arrays must be filled before the lengths below are read.
			initializeAppImagesArray();
			initializeAppNamesArray();
			initializeAppDescriptionsArray();
			
			
			_context = c;
			 _layoutInflater = (LayoutInflater)c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			coverFlowItems = new CoverFlowItem[_appImages.length];
			bitmap = new Bitmap[_appImages.length];
		}
		
		public void initializeAppImagesArray() {
			
			// The free flavor lists five entries with the upgrade entry first; otherwise there are
			// four, each shifted down by one index.
			if (LaunchActivity.appPackageName.endsWith("free")) {
				_appImages = new Integer[5];
				_appImages[0] = R.drawable.fourinarow_pro;
				_appImages[1] = R.drawable.hangman_free;
				_appImages[2] = R.drawable.tictactoe_free;
				_appImages[3] = R.drawable.checkers_free;
				_appImages[4] = R.drawable.crackthecode_free;
			} else {
				_appImages = new Integer[4];
				_appImages[0] = R.drawable.hangman_free;
				_appImages[1] = R.drawable.tictactoe_free;
				_appImages[2] = R.drawable.checkers_free;
				_appImages[3] = R.drawable.crackthecode_free;
			}
		}
		public void initializeAppNamesArray() {
			
			if (LaunchActivity.appPackageName.endsWith("free")) {
				_appNames = new String[5];
				_appNames[0] = "Four in a Row Pro";
				_appNames[1] = "Hangman Free";
				_appNames[2] = "Tic Tac Toe Free";
				_appNames[3] = "Checkers Free";
				_appNames[4] = "Crack the Code Free";
			} else {
				_appNames = new String[4];
				_appNames[0] = "Hangman Free";
				_appNames[1] = "Tic Tac Toe Free";
				_appNames[2] = "Checkers Free";
				_appNames[3] = "Crack the Code Free";
			}
		}
		
		public void initializeAppDescriptionsArray() {
			
			if (LaunchActivity.appPackageName.endsWith("free")) {
				_appDescriptions = new String[5];
				_appDescriptions[0] = "Upgrade to the pro version for 100% ad-free gaming!";
				_appDescriptions[1] = "Think you have a good vocabulary?  Take on the computer or challenge a friend in this chalkboard classic.";
				_appDescriptions[2] = "Stop wasting paper! Now you can play Tic Tac Toe on your phone for free.";
				_appDescriptions[3] = "Experience the excitement of pulling off a double jump on your phone!";
				_appDescriptions[4] = "The mastermind has chosen a secret code. Can you crack the code before you run out of guesses?";
			} else {
				_appDescriptions = new String[4];
				_appDescriptions[0] = "Think you have a good vocabulary?  Take on the computer or challenge a friend in this chalkboard classic.";
				_appDescriptions[1] = "Stop wasting paper! Now you can play Tic Tac Toe on your phone for free.";
				_appDescriptions[2] = "Experience the excitement of pulling off a double jump on your phone!";
				_appDescriptions[3] = "The mastermind has chosen a secret code. Can you crack the code before you run out of guesses?";
			}
		}
		
		
		
		/**
		 * Processes each image in array order: it loads the drawable's bitmap, optionally scales
		 * it, copies it into a new ARGB bitmap, stores that bitmap, and binds it with the matching
		 * name and description into a freshly inflated item view.
		 */
		public boolean createReflectedImages() {

			int index = 0;
			for (int imageId : _appImages) {
				BitmapDrawable bd = (BitmapDrawable)_context.getResources().getDrawable(imageId);
				Bitmap originalImage = bd.getBitmap();
				int width = originalImage.getWidth();
				int height = originalImage.getHeight();
				// Build.VERSION.SDK is the API level as a string, so scaling is skipped only on
				// level 3.
				if(!Build.VERSION.SDK.equalsIgnoreCase("3")){
				originalImage = new BitmapScaler().getScaledBitmap(originalImage);
				// The dimensions are refreshed from the scaled bitmap when its height differs, so
				// the new bitmap matches the scaled image.
				if(originalImage.getHeight() != height){
					width = originalImage.getWidth();
					height = originalImage.getHeight();
				}
				}

				//Create a new bitmap with the same size as the image
				Bitmap bitmapWithReflection = Bitmap.createBitmap(width, (height), Bitmap.Config.ARGB_8888);
				Log.d("LOGS",  " bimtap new width "+originalImage.getWidth() +" height "+originalImage.getHeight());
				//Create a new Canvas drawing into the new bitmap
				Canvas canvas = new Canvas(bitmapWithReflection);
				//Draw in the original image
				canvas.drawBitmap(originalImage, 0, 0, null);
				//Create a shader that is a linear gradient below the image
				Paint paint = new Paint();
				// The gradient runs from alpha 0x70 at the image's bottom edge to fully
				// transparent just past the bitmap; under DST_IN, destination pixels are kept only
				// in proportion to that alpha.
				LinearGradient shader = new LinearGradient(0, originalImage.getHeight(), 0, 
					bitmapWithReflection.getHeight() +1, 0x70ffffff, 0x00ffffff,
					Shader.TileMode.MIRROR);

				//Set the paint to use this shader (linear gradient)
				paint.setShader(shader);
				//Set the Transfer mode to be porter duff and destination in
				paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
				//Draw a rectangle using the paint with our linear gradient

				canvas.drawRect(0, height, width, 
					bitmapWithReflection.getHeight() + 4, paint);
				
				bitmap[index] = bitmapWithReflection;
				
				View view = _layoutInflater.inflate(R.layout.cover_flow_item, null, false);
				// If the inflated root is not a CoverFlowItem, that slot stays null and getView
				// returns null for that position.
				if(view instanceof CoverFlowItem) {
					CoverFlowItem coverFlowItem = (CoverFlowItem)view;
					CoverItem coverItem = new CoverItem();
					coverItem._appIcon = bitmap[index];
					coverItem._appDescription = _appDescriptions[index];
					coverItem._appName = _appNames[index];
					coverFlowItem.bind(coverItem);
					coverFlowItems[index] = coverFlowItem;
				}
				index++;
			}
			
			return true;
		}
		
		/**
		 * The count follows the image array, so it is 5 in the free flavor and 4 otherwise.
		 */
		public int getCount() {
			return _appImages.length;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * The prebuilt view is returned and convertView is ignored.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {

			return coverFlowItems[position];
		}
		
		
		/**
		 * Inflates a fresh item against the parent without attaching it; the item is not bound to
		 * any CoverItem.
		 */
		public View newView(Context context, Cursor cursor, ViewGroup parent) {
			return _layoutInflater.inflate(R.layout.cover_flow_item, parent, false);
		}

		 public float getScale(boolean focused, int offset) {
     // The scale halves with each step away from the center: offset 0 gives 1, ±1 gives 0.5, and
     // ±2 gives 0.25.
     return Math.max(0, 1.0f / (float)Math.pow(2, Math.abs(offset)));
 }

	}
	
	private class BitmapScaler{
		public Bitmap getScaledBitmap(Bitmap originalImage){
			
			final int width = originalImage.getWidth();
			Display display = getWindowManager().getDefaultDisplay(); 
			DisplayMetrics dm = new DisplayMetrics();
			     getWindowManager().getDefaultDisplay().getMetrics(dm); 
			     int density = dm.densityDpi;

			int screenSize = getResources().getConfiguration().screenLayout &
			               Configuration.SCREENLAYOUT_SIZE_MASK;
			Bitmap bitmap = originalImage;
			Log.d("LOGS",  " density "+density+" dilapy width "+display.getWidth());
			 // Normal-size screens keep the original bitmap; other screen sizes are scaled only at
			 // medium or high density, and all other densities are left unchanged.
			 if(screenSize != Configuration.SCREENLAYOUT_SIZE_NORMAL){ 
			 if(density == DisplayMetrics.DENSITY_MEDIUM){
				 // The width scales with the display width relative to 320px, and the height is
				 // set equal to it, giving a square; for example, a 100px image on a 600px-wide
				 // display gives 100*600/320 = 187 after integer division.
				 int scaledWidth =  (width*(display.getWidth()))/320;
				 int scaledHeight = scaledWidth;
				 
				 bitmap = Bitmap.createScaledBitmap(originalImage, scaledWidth, scaledHeight, false);
				 
			 }else if(density == DisplayMetrics.DENSITY_HIGH){
				 // Same as the medium-density case, but relative to a 480px display width.
				 int scaledWidth =  (width*(display.getWidth()))/480;
				 int scaledHeight = scaledWidth;
				 
				 bitmap = Bitmap.createScaledBitmap(originalImage, scaledWidth, scaledHeight, false);
			 }
			 }
			 return bitmap;
		}
	}

	@Override
	public void onClick(View v) {
		// Only the back button registers this listener, and tapping it finishes the activity.
		if(v.equals(_back)){
			finish();
		}
	}
}
