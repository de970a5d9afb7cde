/*
 * Text view that, on its first measure, multiplies its font size by the shorter screen side
 * divided by 480 when that side is over 480 px.
 */
package com.belvetia.fourinarow.free.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

public class OPAutoScaleTextView extends TextView {
	
	private boolean scaled = false;
	
	public OPAutoScaleTextView(Context context) {
		this(context, null);
	}

	public OPAutoScaleTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public OPAutoScaleTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (!scaled) {
			// resize font
			DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
			int screenW = displayMetrics.widthPixels;
			int screenH = displayMetrics.heightPixels;
			// Using the shorter side gives the same factor in portrait and landscape. Example:
			// 1080x1920 gives 1080, so 20 px text becomes 45 px.
			int screenS = (screenW > screenH) ? screenH : screenW;
            if (screenS > 480) {
    			setTextSize(TypedValue.COMPLEX_UNIT_PX, screenS / 480f * getTextSize());
            }

            // Set even when nothing changed, so later measure passes never scale again.
            scaled = true;
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
