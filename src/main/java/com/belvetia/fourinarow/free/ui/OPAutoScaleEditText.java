/*
 * Edit text that, on its first measure, enlarges its font and any fixed layout width or height by
 * the screen width divided by 480, then measures normally.
 */
package com.belvetia.fourinarow.free.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.EditText;

public class OPAutoScaleEditText extends EditText {
	
	/**
	 * Makes the scaling run only once; later measure passes would otherwise multiply it again.
	 */
	private boolean scaled = false;
	
	public OPAutoScaleEditText(Context context) {
		super(context);
	}

	public OPAutoScaleEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OPAutoScaleEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (!scaled) {
			float scaleFactor = 1;
			DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
			
			if (displayMetrics.widthPixels > 480) {
				// Example: a screen 720 px wide gives 1.5, so 14 px text becomes 21 px.
				scaleFactor = ((float) displayMetrics.widthPixels) / 480;
				// resize font
	        	setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize() * scaleFactor);  
	        	ViewGroup.LayoutParams lp = getLayoutParams();
	        	// Only positive sizes are scaled; MATCH_PARENT and WRAP_CONTENT are negative
	        	// constants and are left as they are.
	        	if (lp.width > 0) lp.width = (int) (lp.width * scaleFactor);
	        	if (lp.height > 0) lp.height = (int) (lp.height * scaleFactor);
			}

			scaled = true;
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
