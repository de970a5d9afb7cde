/*
 * Global-layout callback that fits a given score string into the controller's player1ScoreView. It
 * lowers the text size 0.5 px per step until the string measures narrower than the view's measured
 * width. It then unregisters itself, so the fitting happens on a single layout pass. It measures
 * the string passed to its constructor, not the view's current text.
 */
package com.belvetia.fourinarow.free.ui;

import android.util.Log;
import android.util.TypedValue;
import android.view.ViewTreeObserver;

class Player1ScoreLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  final GameBoardViewController controller;

  final String scoreText;



  Player1ScoreLayoutListener(GameBoardViewController controller, String scoreText) {
    this.controller = controller;
    this.scoreText = scoreText;
  }



  @Override
  public void onGlobalLayout() {
    String text = this.scoreText;
    float textViewWidth = this.controller.player1ScoreView.getMeasuredWidth();
    float textWidth = this.controller.player1ScoreView.getPaint().measureText(text);
    Log.d("TicTacToe", "SCORE TEXT VIEW WIDTH: " + textViewWidth);
    Log.d("TicTacToe", "before while width of player1 score text: " + textWidth);
    // Shrink the text until it fits into the view's width.
    while (textWidth >= textViewWidth) {
      // The loop test is >=, so text exactly as wide as the view, e.g. 100 px in a 100 px view,
      // still shrinks by at least one 0.5 px step.
      float decreasedTextSize = this.controller.player1ScoreView.getTextSize() - 0.5f;
      this.controller.player1ScoreView.setTextSize(TypedValue.COMPLEX_UNIT_PX, decreasedTextSize);
      textWidth = this.controller.player1ScoreView.getPaint().measureText(text);
    }
    this.controller.player1ScoreView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
  }
}
