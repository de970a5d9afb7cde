/*
 * Image view that, on its first measure, sizes itself from its background drawable scaled by the
 * screen width over 480 and writes that size into its layout params. With no background, or on a
 * screen 480 px wide or narrower, it is left as it is.
 */
package com.belvetia.fourinarow.free.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

public class OPImageView extends ImageView{
	
	private boolean scaled = false;
	
	public OPImageView(Context context) {
		super(context);
	}

	public OPImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OPImageView(Context context, AttributeSet attrs, int defStyle) {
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
			
			// Float ratio, truncated to int below. Example: a drawable 101 px wide on a 720 px
			// screen gives 151.5, stored as 151.
			float samewidth = w * (((float)displayMetrics.widthPixels) / 480);
			float sameheight = h * (((float)displayMetrics.widthPixels) / 480);

			getLayoutParams().height = (int) sameheight;
			getLayoutParams().width  = (int) samewidth;
			setMeasuredDimension((int) samewidth, (int) sameheight);
		}
		
	}
	
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		// The flag is set even when nothing was scaled, so the check runs once per view.
		if (!scaled) {
			scaleToScreen();
			scaled = true;
		}
		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
