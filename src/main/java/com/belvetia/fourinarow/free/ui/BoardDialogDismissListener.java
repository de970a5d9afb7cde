/*
 * Dialog button listener whose only effect is dismissing the dialog that fired it, so no game
 * state is touched.
 */
package com.belvetia.fourinarow.free.ui;

import android.content.DialogInterface;

class BoardDialogDismissListener implements DialogInterface.OnClickListener {
  final GameBoardViewController controller;



  BoardDialogDismissListener(GameBoardViewController controller) {
    this.controller = controller;
  }



  @Override
  public void onClick(DialogInterface dialogInterface, int buttonNumber) {
    dialogInterface.dismiss();
  }
}
