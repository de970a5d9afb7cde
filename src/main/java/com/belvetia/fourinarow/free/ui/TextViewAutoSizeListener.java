package com.belvetia.fourinarow.free.ui;

import android.util.TypedValue;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * Shrinks the view's text 0.5 px at a time until it measures narrower than the view, then
 * unregisters so it runs once the view has a width. dialogHolder is not read here.
 */
class TextViewAutoSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final GameDialog.GameDialogBuilder dialogHolder;
  final TextView textView;



  TextViewAutoSizeListener(GameDialog.GameDialogBuilder dialogHolder, TextView textView) {
    this.dialogHolder = dialogHolder;
    this.textView = textView;
  }



  @Override
  public void onGlobalLayout() {
    String text = this.textView.getText().toString();
    float measureWidth = this.textView.getMeasuredWidth();
    if (measureWidth == 0) {
      return; // not sized yet: wait for a layout pass that gives the view a width
    }
    // Shrink the text until it fits into the view's width.
    while (this.textView.getPaint().measureText(text) >= measureWidth) {
      float decreasedTextSize = this.textView.getTextSize() - 0.5f;
      this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, decreasedTextSize);
    }
    this.textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
  }
}
