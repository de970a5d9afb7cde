/*
 * Lets an ordinary view act as the dialog's positive button: each click goes to the builder's
 * positiveButtonListener, with the builder's dialog and BUTTON_POSITIVE.
 */
package com.belvetia.fourinarow.free.ui;

import android.content.DialogInterface;
import android.view.View;

class PositiveButtonListener implements View.OnClickListener {
  final GameDialog.GameDialogBuilder dialogHolder;



  PositiveButtonListener(GameDialog.GameDialogBuilder dialogHolder) {
    this.dialogHolder = dialogHolder;
  }



  @Override
  public void onClick(View view) {
    this.dialogHolder.positiveButtonListener.onClick(this.dialogHolder.dialog, DialogInterface.BUTTON_POSITIVE);
  }
}
