/*
 * Lets an ordinary view act as the dialog's negative button: each click goes to the builder's
 * cancelButtonListener, with the builder's dialog and BUTTON_NEGATIVE.
 */
package com.belvetia.fourinarow.free.ui;

import android.content.DialogInterface;
import android.view.View;

class NegativeButtonListener implements View.OnClickListener {
  final GameDialog.GameDialogBuilder dialogHolder;



  NegativeButtonListener(GameDialog.GameDialogBuilder dialogHolder) {
    this.dialogHolder = dialogHolder;
  }



  @Override
  public void onClick(View view) {
    this.dialogHolder.cancelButtonListener.onClick(this.dialogHolder.dialog, DialogInterface.BUTTON_NEGATIVE);
  }
}
