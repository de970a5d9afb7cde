/*
 * Builds the game's custom dialog in one of two layouts. A resultType of -1 gives the exit layout
 * with OK and cancel buttons. Any other value gives the result layout with an image, an uppercased
 * result line and an optional new-game button. Callers set text and listeners on GameDialogBuilder
 * and then call create(), which reads those fields at that moment, so setters called afterwards do
 * not change a dialog already built. Button clicks and text fitting go through listener objects
 * that are handed the builder itself.
 */
package com.belvetia.fourinarow.free.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvetia.fourinarow.free.R;

public class GameDialog extends Dialog {

	/**
	 * Private, so dialogs are made only through GameDialogBuilder.create().
	 */
	private GameDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class GameDialogBuilder {
		/**
		 * Holds the dialog from the latest create() call; each call replaces it.
		 */
		GameDialog dialog;
		
		private Context context;
		DialogInterface.OnClickListener cancelButtonListener;
		DialogInterface.OnClickListener positiveButtonListener;
		private String resultText;
		private int resultType;
		private String playerName;
		private String positiveButtonText;

		public GameDialogBuilder(Context context, String text, int resultType, String playerName) {
			this.context = context;
			this.resultText = text;
			this.resultType = resultType;
			this.playerName = playerName;
		}

		public GameDialogBuilder setCancelButton(String cancel, DialogInterface.OnClickListener listener) {
			this.cancelButtonListener = listener;
			return this;
		}

	
		public GameDialog create() {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			View layout;
            // -1 is the only value that selects the exit layout; 0, 1, 2 and any other number take
            // the result branch.
            if (this.resultType != -1){
			    int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
			    if(screenWidth >= 480){
			    	dialog = new GameDialog(context, R.style.Theme_CustomDialog);
			    }else{
			    	dialog = new GameDialog(context, R.style.Theme_CustomDialog);
			    }
				layout = inflater.inflate(R.layout.game_result_dialog, null);
			    dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		        TextView  txtResult = (TextView) layout.findViewById(R.id.txtresult);
    	        Typeface helveticaFontFace = null;
    	        // If the font asset cannot be loaded, the error is logged and the text keeps the
    	        // layout's typeface, which is why the null check below is needed.
    	        try{
    	        	helveticaFontFace = Typeface.createFromAsset(context.getAssets(), "fonts/Helvetica.ttf");
    	        }catch(Exception e){
    	        	Log.e("FourInARow","Exception type face helvetica not found");
    	        }
    	        
		        ImageView  imgResult = (ImageView) layout.findViewById(R.id.imgresult);
		        // Values other than 0, 1 and 2 leave the image from the layout and the given text
		        // unchanged; 2 replaces the caller's text.
		        switch(resultType){
		        case 0:
		    		imgResult.setImageResource(R.drawable.popup_lose);
		            break;
		        case 1:
		       		imgResult.setImageResource(R.drawable.popup_win);
		            break;
		        case 2:
		        	resultText = "It's A Draw";
		       		imgResult.setImageResource(R.drawable.popup_draw);
		            break;
		        }	 
		        
				if (helveticaFontFace != null) {
					txtResult.setTypeface(helveticaFontFace);
				}	
				// For example, text "winner" with playerName "red" shows "WINNER RED"; a draw
				// shows "IT'S A DRAW " followed by the uppercased name, and a null name appears as
				// "NULL".
				txtResult.setText((resultText+" "+playerName).toUpperCase());
				
				if (this.resultType != -1) {
					//Adjust text size to fit into image
					ViewTreeObserver vto = txtResult.getViewTreeObserver(); 
					// The listener fires after layout, when the view has its measured size, so the
					// text can be sized to fit it.
					vto.addOnGlobalLayoutListener(new TextViewAutoSizeListener(this, txtResult));
				}
				 
				// The label is set only when setPositiveButton gave text, and a click handler is
				// added only when a listener was also given; a layout without btnNewGame is
				// skipped.
				if (positiveButtonText != null) {
					Button playButton = (Button) layout.findViewById(R.id.btnNewGame);
					if (playButton != null) {
						playButton.setText(positiveButtonText);
						if (positiveButtonListener != null) {
							playButton.setOnClickListener(new PositiveButtonListener(this));
						}
					}
				}
			} else {
				dialog = new GameDialog(context, R.style.Theme_CustomDialog);
				layout = inflater.inflate(R.layout.game_exit_dialog, null);
				dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				TextView txtInfo = (TextView) layout.findViewById(R.id.txtinfo);
    	        Typeface helveticaFontFace = null;
    	        try{
    	        	helveticaFontFace = Typeface.createFromAsset(context.getAssets(), "fonts/Helvetica.ttf");
    	        } catch(Exception e) {
    	        	Log.e("FourInARow","Exception type face helvetica not found");
    	        }
				if (helveticaFontFace != null) {
					txtInfo.setTypeface(helveticaFontFace);
				}	
				
				 // Each button is wired only when its listener was set and the exit layout
				 // contains that button.
				 if (positiveButtonListener != null) {
				     Button okButton = (Button) layout.findViewById(R.id.gameok);
				        if (okButton != null) {
				        	 if (positiveButtonListener != null) {
						        	okButton.setOnClickListener(new PositiveButtonListener(this));
						     }
				        }
				 }
				 if (cancelButtonListener != null) {
				    Button cancelButton = (Button) layout.findViewById(R.id.gamecancel);
					if (cancelButton != null ) {
						if (cancelButtonListener != null) {
							cancelButton.setOnClickListener(new NegativeButtonListener(this));
						}
					}
				 }
			}
		    dialog.setContentView(layout);	
			return dialog;
		}

		/**
		 * Set a listener to be invoked when the positive button of the dialog is pressed.
		 * @param text The text to display in the positive button
		 * @param listener The {@link android.content.DialogInterface.OnClickListener} to use.
		 * @return A reference to the Builder to allow chaining of method calls.
		 */
		public GameDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = text;
			this.positiveButtonListener = listener;
			return this;
		}

	}
		
	/**
	 * Returning true marks every key-down as handled, so Dialog's own key handling, such as for
	 * Back, is not run from here.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;    
	}
}
