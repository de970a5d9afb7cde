/*
 * Dialog button listener that asks the board controller to exit the game and then dismisses the
 * dialog; the button number is ignored.
 */
package com.belvetia.fourinarow.free.ui;

import android.content.DialogInterface;

class BoardDialogAltActionListener implements DialogInterface.OnClickListener {
  final GameBoardViewController controller;



  BoardDialogAltActionListener(GameBoardViewController controller) {
    this.controller = controller;
  }



  @Override
  public void onClick(DialogInterface dialogInterface, int buttonNumber) {
    controller.exitGame();
    dialogInterface.dismiss();
  }
}
