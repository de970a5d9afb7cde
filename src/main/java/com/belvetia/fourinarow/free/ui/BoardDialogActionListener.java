/*
 * Dialog button listener that asks the board controller to restart the game and then dismisses the
 * dialog, whichever button fired it.
 */
package com.belvetia.fourinarow.free.ui;

import android.content.DialogInterface;

class BoardDialogActionListener implements DialogInterface.OnClickListener {
  final GameBoardViewController controller;



  BoardDialogActionListener(GameBoardViewController controller) {
    this.controller = controller;
  }



  @Override
  public void onClick(DialogInterface dialogInterface, int buttonNumber) {
    controller.restartGame();
    dialogInterface.dismiss();
  }
}
