/*
 * Sizes a RelativeLayout so its height follows its background image's aspect ratio at whatever
 * width the parent offers, reading the background captured at construction on every measure pass.
 */
package com.belvetia.fourinarow.free.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Allow the RelativeLayout to resize itself dependent on its background image size,
 * keeping the image's aspect ratio at the given width.
 */
public class RelativeLayoutWithBG extends RelativeLayout {
    /**
     * Read in onMeasure, which divides by its intrinsic width, so a background with positive
     * intrinsic width is required.
     */
    private final Drawable backgroundDrawable;

    public RelativeLayoutWithBG(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundDrawable = getBackground();
    }

    public RelativeLayoutWithBG(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        backgroundDrawable = getBackground();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        // A 480 width with a 200x100 image gives 480*100/200 = 240; integer division truncates.
        int desiredHeight = desiredWidth * backgroundDrawable.getIntrinsicHeight() / backgroundDrawable.getIntrinsicWidth();
        setMeasuredDimension(desiredWidth, desiredHeight);
        getLayoutParams().height = desiredHeight;
        getLayoutParams().width = desiredWidth;
        // Children are then measured against that exact height.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(desiredHeight, View.MeasureSpec.EXACTLY));
    }
}
