/*
 * Text view that, on every measure, sets its text size in pixels to its measured height. It then
 * lowers the size in steps of 2 px, first until the font's top-to-bottom extent fits that height,
 * then until the text's width fits the measured width.
 */
package com.belvetia.fourinarow.free.ui;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Text view that auto adjusts text size to fit within the view.
 * 
 */
public class OPAutoFitTextView extends TextView {

    public OPAutoFitTextView(Context context) {
        this(context, null);
    }

    public OPAutoFitTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OPAutoFitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Full extent from the highest to the lowest point any glyph of the font can reach.
     */
    private static float getFontHeight(Paint.FontMetrics fm) {
		return fm.bottom - fm.top;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    	Paint myPaint = getPaint();
    	
    	int testSize = getMeasuredHeight();
		
		setTextSize(TypedValue.COMPLEX_UNIT_PX, testSize);
		Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
    	// Example: a measured height of 40 gives a start of 40 px; if the font spans 46 px, the
    	// size drops to 38, 36 and so on until it fits. The testSize > 1 bound stops the loop at 1
    	// or 0 px.
    	while (testSize > 1 && (getFontHeight(fontMetrics) > getMeasuredHeight())) {
    		testSize -= 2;
    		setTextSize(TypedValue.COMPLEX_UNIT_PX, testSize);
    		fontMetrics = getPaint().getFontMetrics();
		}

    	String mText = getText().toString();

    	float mWidth = myPaint.measureText(mText);

    	// The size left by the height loop is the start here, so the text ends up fitting both
    	// ways; the width is re-measured after each change.
    	while (testSize > 1 && (mWidth > getMeasuredWidth())) {
    		testSize -= 2;
    		setTextSize(TypedValue.COMPLEX_UNIT_PX, testSize);
    		mWidth = myPaint.measureText(mText);
    		fontMetrics = myPaint.getFontMetrics();
		}

    }
}
