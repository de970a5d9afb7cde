/*
 * Image button that, on its first measure, sizes itself from its background drawable scaled by the
 * screen width over 480 and writes the result into its layout params, then measures normally. With
 * no background, or on screens 480 px wide or narrower, nothing changes.
 */
package com.belvetia.fourinarow.free.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.ImageButton;

public class OPImageButton extends ImageButton{
	
	private boolean scaled = false;
	
	public OPImageButton(Context context) {
		super(context);
	}

	public OPImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OPImageButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void scaleToScreen() {
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		
		boolean canScale = (getBackground() != null);
		canScale &= (displayMetrics.widthPixels > 480);
	
		if (canScale) {

			// take the width from the intrinsic dimensions
			Drawable d = getBackground();
			int w = d.getIntrinsicWidth();
			int h = d.getIntrinsicHeight();

			// Integer arithmetic that multiplies before dividing to keep precision. Example: a
			// 100x60 drawable on a 720 px screen becomes 150x90.
			int scaledW = w * displayMetrics.widthPixels / 480;
			int scaledH = h * displayMetrics.widthPixels / 480;

			// The layout params are changed in place, so they must already be set when the first
			// measure runs.
			getLayoutParams().height = scaledH;
			getLayoutParams().width  = scaledW;
			setMeasuredDimension(scaledW, scaledH);
		}
		
	}
	
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		if (!scaled) {
			scaleToScreen();
			
			// Logs the size set by scaleToScreen, before super.onMeasure measures again.
			Log.d("TTT", "OPImageButton: " + "onMeasure: updated WxH: " + getMeasuredWidth() + "x" + getMeasuredHeight());
			scaled = true;
		}
		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
