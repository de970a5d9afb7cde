/*
 * Builds a custom dialog that shows either a game result or an exit prompt, depending on the flag
 * passed to the Builder. A flag of COMPUTER_WIN, PLAYER_WIN or GAME_TIE inflates the result layout
 * with a matching image and an upper-cased message that is shrunk to fit. A flag of -1 inflates
 * the exit layout and wires its OK and cancel buttons. Callers set up the Builder and then call
 * create(), which constructs the dialog and routes button taps to the stored DialogInterface
 * listeners. The dialog consumes key presses itself, so keys never reach the default dialog
 * handling.
 */
package com.belvetia.fourinarow.free.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvetia.fourinarow.free.R;

public class GameEndResultDialog extends Dialog {
	
	/**
	 * These are the values for the Builder's flag; any value other than these and -1 still shows
	 * the result layout, but with no image set.
	 */
	public static final int COMPUTER_WIN = 0;
	public static final int PLAYER_WIN = 1;
	public static final int GAME_TIE = 2;
	
	
	/**
	 * The constructor is private, so instances come only from Builder.create().
	 */
	private GameEndResultDialog(Context context,int theme) {
		super(context, theme);
	}
	
	/**
	 * Returns true without calling the base class, so every key press, back included, is consumed
	 * and the default Dialog key handling never runs.
	 */
	@Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
        
		return true;
		
        }
	

	public static class Builder {
		private Context context;
		private String message;
		private String positiveButtonText;
		private OnClickListener positiveButtonClickListener;
		private OnClickListener negativeButtonClickListener;
		private int winningFlag;
		private String end_msg;
		private GameEndResultDialog dialog;
		

		/**
		 * A flag of -1 selects the exit prompt and any other value selects the result layout; txt
		 * and endMsg are joined with a space to form the result text.
		 */
		public Builder(Context context,String txt,int flag,String endMsg) {
			this.context = context;
			this.message = txt;
			this.winningFlag = flag;
			this.end_msg = endMsg;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setMessage(int message) {
			this.message = (String) context
					.getText(message);
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText,
				OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		/**
		 * Only the listener is kept; the button label comes from the exit layout.
		 */
		public Builder setNegativeButton(String negativeButtonText,
				OnClickListener listener) {
			this.negativeButtonClickListener = listener;
			return this;
		}

		public GameEndResultDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			if(winningFlag != -1){
				if (context.getResources().getDisplayMetrics().widthPixels >= 480)
					dialog = new GameEndResultDialog(context, R.style.Theme_CustomDialog);
				else
					dialog = new GameEndResultDialog(context, R.style.Theme_CustomDialog);

				View layout = inflater.inflate(R.layout.game_result_dialog, null);
				dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				final TextView txtView = ((TextView) layout.findViewById(R.id.txtresult));
				Typeface custom_font = null;
				// If the font asset cannot be loaded, the error is logged and the text view keeps
				// its default typeface.
				try{
					 custom_font = Typeface.createFromAsset(context.getAssets(), "fonts/Helvetica.ttf");
				}catch(Exception e){
					Log.e("FourInARow", "Exception type face helvetica not found");
				}
				ImageView img = (ImageView)layout.findViewById(R.id.imgresult);
				switch(winningFlag){
				 case COMPUTER_WIN:
					 img.setBackgroundResource(R.drawable.popup_lose);
					 break;
				 case PLAYER_WIN:
					 img.setBackgroundResource(R.drawable.popup_win);
					 break;
				 case GAME_TIE:
					 // A tie replaces whatever message was given, so only the caller's end_msg
					 // survives; for example, endMsg "Try again" shows "IT'S A DRAW TRY AGAIN".
					 message = "It's A Draw";
					 img.setBackgroundResource(R.drawable.popup_draw);
					 break;
				}
				
				if(custom_font != null){
					txtView.setTypeface(custom_font);
				}
				txtView.setText((message+" "+end_msg).toUpperCase());
				if(winningFlag != -1){
					ViewTreeObserver vto = txtView.getViewTreeObserver(); 
				        // The view's width is known only after layout, so the text fitting runs in
				        // a global layout callback.
				        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() { 
				            @Override 
				            public void onGlobalLayout() { 
				            		// Shrink the text until it fits the measured width of the view
				            		String msg_txt = txtView.getText().toString();
									float text_view_width_in_pixels = txtView.getMeasuredWidth();
									float msg_width = txtView.getPaint().measureText(msg_txt);
									// Shrinks the text by half a pixel per pass until the measured
									// text is narrower than the view; for example, text measuring
									// 300px in a 280px view loses size in 0.5px steps until it
									// measures under 280px.
									while(msg_width >= text_view_width_in_pixels){
										float text_size = txtView.getTextSize() - 0.5f;
										txtView.setTextSize(TypedValue.COMPLEX_UNIT_PX,text_size);
										msg_width = txtView.getPaint().measureText(msg_txt); 
									}
				                // Removing the listener makes the fit run only once, so later
				                // layouts keep the reduced size.
				                txtView.getViewTreeObserver().removeGlobalOnLayoutListener(this); 
				            } 
				        }); 
				}
				
				// Without positive text, the button keeps the label from its layout and gets no
				// click listener.
				if ((positiveButtonText != null)) {
					Button btn = (Button)layout.findViewById(R.id.btnNewGame);
					if(btn != null){
					btn.setText(positiveButtonText);
					if (positiveButtonClickListener != null) {
						btn.setOnClickListener(new View.OnClickListener() {
								public void onClick(View v) {
									// Passes the dialog built by this Builder as the
									// DialogInterface, so the listener can dismiss it.
									positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
								}
							});
						}
					}
				}
				
				
				dialog.setContentView(layout);
			}else{
				 // In the exit prompt, neither the message nor the end text is shown; only the
				 // button listeners are wired.
				 dialog = new GameEndResultDialog(context, R.style.Theme_CustomDialog);
				 View layout = inflater.inflate(R.layout.game_exit_dialog, null);
				 dialog.addContentView(layout, new ViewGroup.LayoutParams(
	                ViewGroup.LayoutParams.FILL_PARENT,
	                ViewGroup.LayoutParams.WRAP_CONTENT));
				 final TextView txtView = ((TextView) layout.findViewById(R.id.txtinfo));
				 Typeface custom_font = null;
				 try{
					 custom_font = Typeface.createFromAsset(context.getAssets(), "fonts/Helvetica.ttf");
				 }catch(Exception e){
					 Log.e("FourInARow", "Exception type face helvetica not found");
				 }
				 if(custom_font != null){
					 txtView.setTypeface(custom_font);
				 }
				 // Each exit button gets a click handler only if its listener was set; a button
				 // whose listener is unset does nothing when tapped.
				 if(positiveButtonClickListener != null){
					Button btn = (Button)layout.findViewById(R.id.gameok);
					if(btn != null && (positiveButtonClickListener != null)){
						btn.setOnClickListener(new View.OnClickListener() {
			    				public void onClick(View v) {
			    					 positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
			    				}
			    			});
					}
				 }
				 
				 if(negativeButtonClickListener != null){
					Button btnnegative = (Button)layout.findViewById(R.id.gamecancel);
					if(btnnegative != null && (negativeButtonClickListener != null)){
						btnnegative.setOnClickListener(new View.OnClickListener() {
			    				public void onClick(View v) {
			    					negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
			    				}
			    			});
					}
				 }
				 dialog.setContentView(layout);
			}
			
			return dialog;
		}
	}
}
