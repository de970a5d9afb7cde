/*
 * Checks that this engine, with this test as its MoveListener, reports noEmptyRow when asked for a
 * computer move on a board where every cell is filled.
 */
package com.belvetia.fourinarow.free.ai;

import static org.junit.Assert.assertTrue;

import com.belvetia.fourinarow.free.data.FourInARowConstants;
import com.belvetia.fourinarow.free.ui.MoveListener;

import org.junit.Test;

public class GameLogicTest implements MoveListener {

    /**
     * Set only by the noEmptyRow callback.
     */
    private boolean noEmptyRow;

    @Override
    public void executeMove(int row, int col) {
    }

    @Override
    public void executeUndoMove(int row, int col, int currentPlayer) {
    }

    @Override
    public void noEmptyRow() {
        noEmptyRow = true;
    }

    @Override
    public void noMoves() {
    }

    @Test
    public void computerAskedToMoveOnAFullBoardReportsNoEmptyRow() {
        GameLogic game = new GameLogic(this);
        for (int row = 0; row < 6; row++) {
            for (int col = 0; col < 7; col++) {
                game.setPlayerAtPiece(row, col, FourInARowConstants.BLACK, GameLogic.MAKEMOVE);
            }
        }
        // RED is asked to move on a board filled with BLACK, so no column has room.
        game.makeComputerMove(FourInARowConstants.RED, 2);
        assertTrue(noEmptyRow);
    }
}
