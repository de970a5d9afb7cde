/*
 * Runs board steps on the thread whose Looper was current when the handler was built, choosing the
 * step by message.what. The steps read and reset the controller's animation state (targetCell,
 * animating, undoing, moveAnimation). Codes 0 and 1 close out a move, 2 ends the game and 4 may
 * trigger the computer. Codes 5, 6 and 7 call finishDrop, resetBoard and startNewTurn. Codes not
 * listed match no case and do nothing.
 */
package com.belvetia.fourinarow.free.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.belvetia.fourinarow.free.R;
import com.belvetia.fourinarow.free.data.FourInARowConstants;

class GameBoardHandler extends Handler {

	final GameBoardViewController controller;



	GameBoardHandler(GameBoardViewController controller) {
		this.controller = controller;
	}



	@Override
	public void handleMessage(Message message) {

		switch (message.what) {
			// Shows the target cell again as a blank ball and clears the move flags before the
			// turn passes on.
			case 0:
				if (!(this.controller.gameOver)) {
					if (controller.targetCell != null) {
						controller.targetCell.setVisibility(View.VISIBLE);
						controller.targetCell
								.setBackgroundResource(R.drawable.ball_blank);
					}
					controller.targetCell = null;
					controller.animating = false;
					controller.undoing = false;
					controller.switchPlayer();
				}
				// This runs even when the game is over: with no moves left the first move is played again.
				if (controller.gameStore.countMoves() == 0) {
					controller.performFirstMove();
				}
				break;
			case 1: {
				this.controller.animatedBall.clearAnimation();
				controller.targetCell = null;
				controller.animating = false;
				controller.undoing = false;
				controller.moveAnimation = null;
				// For a finished game the winning line is shown and the turn is not switched.
				if (controller.gameOver) {
					controller.showWinningLine();
					return;
				}
				controller.switchPlayer();
				// In one-player mode the computer plays whenever secondPlayerTurn is false after
				// the switch.
				if ((controller.gameMode == FourInARowConstants.GAME_MODE_ONE_PLAYER)
						&& (!(controller.secondPlayerTurn))) {
					controller.playComputerMove();
				}
			}
			break;
			case 2:
				this.controller.animatedBall
								.setBackgroundResource(R.drawable.ball_blank);
				this.controller.animatedBall.setVisibility(View.INVISIBLE);
				this.controller.animatedBall.clearAnimation();
				controller.endGame(controller.winningPlayer);
				break;
			case 4: {
				if ((controller.gameMode == FourInARowConstants.GAME_MODE_ONE_PLAYER)
						&& (!(controller.secondPlayerTurn))) {
					controller.playComputerMove();
				}
			}
			break;
			case 5: {
				controller.finishDrop();
			}
			break;
			case 6: {
				controller.resetBoard();
			}
			break;
			case 7: {
				controller.startNewTurn();
			}
			break;
		}
	}
}
