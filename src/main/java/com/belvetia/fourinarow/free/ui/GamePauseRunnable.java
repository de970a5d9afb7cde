/*
 * Pause-time job that runs while holding the lock on the controller's gameStore. For a finished
 * game it first resets the engine board and clears the stored board and moves. It then saves the
 * game unless the status is GAME_STATUS_SAVED. Holding the store's monitor stops these steps from
 * interleaving with other blocks synchronized on the same store.
 */
package com.belvetia.fourinarow.free.ui;

import android.util.Log;

import com.belvetia.fourinarow.free.data.FourInARowConstants;

class GamePauseRunnable implements Runnable {
  final GameBoardViewController controller;



  GamePauseRunnable(GameBoardViewController controller) {
    this.controller = controller;
  }



  @Override
  public void run() {
    Log.d("GameBoard", "onPauseRunnable");

    synchronized (this.controller.gameStore) {
      Log.d("GameBoard", "onPauseRunnable - in synchronized block");
      if (this.controller.gameOver) {
        Log.d("GameBoard", "onPauseRunnable - Game End - Resetting Game Board");
        this.controller.gameEngine.resetBoard();
        this.controller.gameStore.clearBoardAndMoves();
      }

      // When the game is over and not being restored, the clear above always runs before this save.
      if (this.controller.gameStatus != FourInARowConstants.GAME_STATUS_SAVED) {
        Log.d("GameBoard", "onPauseRunnable - Storing game state...");
        this.controller.saveGame();
      }

    }
  }
}
