/*
 * Callbacks reporting a dialog's outcome: finish, continue, no action, or game end.
 */
package com.belvetia.fourinarow.free.ui;

public interface OnDialogDismissListener {
	public void finishActivity();
	public void gameContinue();
	public void noAction();
	public void gameEnd();
}
