/*
 * Holds the 6-row by 7-column grid for a four-in-a-row game and picks the computer's column with a
 * depth-limited minimax search. chooseColumn tries each open column, then minScore and maxScore
 * alternate the two players' replies, cutting off branches that cannot change the parent's choice
 * and undoing every trial piece before they return, so board and pieceCount end as they started.
 * isWinningMove checks the four lines through a cell with scanLine, which also records where a run
 * of four lies and its direction for the getters. Moves reach the view through GameEventListener
 * callbacks, and restoreGame takes back the newest move stored in GameDatabase.
 */
package app.game.logic;

import android.content.Context;
import android.util.Log;

import app.game.data.BoardPiece;
import app.game.data.GameDatabase;

import com.belvetia.fourinarow.free.ui.GameEventListener;

import java.util.Calendar;
import java.util.Random;

public class GameLogic {
    /**
     * Indexed [row][column], with row 5 the bottom because findFreeRow fills each column from row
     * 5 upward.
     */
    private int[][] board; /* 0=no piece, otherwise the number of the player owning it */
    /**
     * Number of pieces on the board; 42 (6 x 7) means the board is full, which evaluate and the
     * search score as a draw.
     */
    private int pieceCount;
    private Random random;
    private GameEventListener boardView;
    /**
     * The four run fields and winDirection are written by scanLine and keep the most recent scan's
     * values, including scans made during chooseColumn's search and, for the start fields, scans
     * that found no win, so read them right after isWinningMove returns true on the real board.
     */
    private int runStartRow;
    private int runStartCol;
    private int runEndRow;
    private int runEndCol;
    private int winDirection;

    public GameLogic(GameEventListener boardView) {
        board = new int[6][7];
        pieceCount = 0;
        this.boardView = boardView;
        Calendar calendar = Calendar.getInstance();
        // Seeded from the clock's milliseconds cut to an int, so the random choice among equally
        // scored columns differs from run to run.
        random = new Random((int)calendar.getTime().getTime());
        resetBoard();
    }

    /**
     * Returns the lowest empty row by scanning upward from the bottom; e.g. with rows 5 and 4
     * taken it returns 3, and a full column gives -1. col must be 0 to 6 or the array access
     * throws.
     */
    public int findFreeRow(int col) {
        int r;
        /* Find the first open space in the column. */
        for (r = 5; r >= 0; r --) {
            if (board[r][col] == 0) break;
        }
        if (r < 0) {
            /* No free slots. */
            return -1;
        }
        return r;
    }

    /**
     * maxLookahead is the number of plies searched, counting this move; at 1 each column is scored
     * by evaluate right after it is played.
     */
    public void dropPiece(int player, int maxLookahead) {

        int bestCol = chooseColumn(player, maxLookahead);
        int row;

        /* Find the first open space in the column. */
        row = (bestCol == -1) ? -1 : findFreeRow(bestCol);

        // bestCol is -1 only when every column is full, so a -1 row here means the board is full
        // and the game is reset through the listener.
        if (row == -1) {
            /* No free slots. */
            boardView.onGameReset();
        }
        else {
            /* Make the move. */
            board[row][bestCol] = player;
            // The cell is written before the listener hears of it; pieceCount is not changed here.
            boardView.onCellTapped(row, bestCol);
        }
    }

    public void setCell(int row, int col, int player, int gameState)
    {
        /* The piece is only counted when the game state is not 1. */
        if( gameState != 1 )
            pieceCount++;

        board[row][col] = player;
    }

    public void restoreGame(Context context){

        GameDatabase dBase = GameDatabase.getInstance(context);
        // Takes back at most one move per call: the newest stored move is deleted from the
        // database and its cell and player are passed to the listener's onCellDropped.
        int numMoves = dBase.countMoves();
        if( numMoves > 0 ){

            /* Reload board. */
            Move move = dBase.loadLastMove();
            if( move != null ) {
                /* Undo the last move. */
                pieceCount--;
                dBase.deleteMove(move.moveId);
                boardView.onCellDropped( move.row, move.column, move.player );
            }

        }
        // Re-counting after the delete forces pieceCount to 0 once the history is empty, whatever
        // the decrements above left it at.
        if(dBase.countMoves() == 0)
            pieceCount = 0;
    }

    /**
     * Afterwards the board holds at most one piece, and pieceCount counts it.
     */
    public void loadMove(Move move)
    {
        /* Clear the current board. */
        resetBoard();

        if (move != null) {
            board[move.row][move.column] = move.player;
            pieceCount = 1;
        }
    }

    /* Load board values from database save. */
    public void loadBoard(BoardPiece[] data) {

        // data must not be null, yet loadBoardPieces returns null for an empty or unreadable
        // table. Each row must lie in 0 to 5 and each column in 0 to 6; entries with player 0 are
        // written but not counted.
        pieceCount = 0;

        for (int i = 0; i < data.length; i++) {

            board[data[i].row][data[i].column] = data[i].player;
            if (data[i].player != 0) pieceCount++;

            Log.d("GameLogic", "   data[i].row " + data[i].row + " data[i].column " + data[i].column + " player " + data[i].player + "  " + board[data[i].row][data[i].column]);
        }
    }

    /**
     * Swaps 1 and 2; any value other than 1 yields 1.
     */
    private int opponent(int player) { return player == 1 ? 2 : 1; }

    /**
     * Scores a position from the cell of the last move: 1000 if player has four through it, -1000
     * if the opponent has, 0 when all 42 cells are full, and -1 otherwise, so an open position
     * ranks just below a draw.
     */
    public int evaluate(int player, int row, int col) {
        if (isWinningMove(row, col, player)) return 1000;
        if (isWinningMove(row, col, opponent(player))) return -1000;
        if (pieceCount == 42) return 0;
        return -1;
    }

    /**
     * Checks the four lines through the cell, each a seven-cell window from three before it to
     * three after, since scanLine stops one short of the end values; any four in a row inside such
     * a window must include the cell. E.g. isWinningMove(5, 3, 1) with only player 1 at row 5,
     * columns 1 to 4 fails both diagonals and then finds the horizontal run, leaving runStart
     * (5,1), runEnd (5,4) and winDirection 0.
     */
    public boolean isWinningMove(int row, int col, int player) {
        int startRow, endRow, startCol, endCol;

        startRow = row - 3; endRow = row + 4;
        startCol = col - 3; endCol = col + 4;

        if (scanLine(startRow, endRow, startCol, endCol, player)) {
            /* Down diagonal. */
            return true;
        }

        startRow = row + 3; endRow = row - 4;
        startCol = col - 3; endCol = col + 4;

        if (scanLine(startRow, endRow, startCol, endCol, player)) {
            /* Up diagonal. */
            return true;
        }

        startRow = row; endRow = row;
        startCol = col - 3; endCol = col + 4;

        if (scanLine(startRow, endRow, startCol, endCol, player)) {
            /* Horizontal. */
            return true;
        }

        startRow = row - 3; endRow = row + 4;
        startCol = col; endCol = col;

        if (scanLine(startRow, endRow, startCol, endCol, player)) {
            /* Vertical. */
            return true;
        }

        return false;
    }

    /**
     * Each increment is -1, 0 or 1 by the sign of end minus start. Cells off the board are skipped
     * without resetting count, which cannot join two runs because they only lie at the two ends of
     * a line through an on-board cell; any other cell not owned by player resets count.
     */
    private boolean scanLine(int startRow, int endRow, int startCol, int endCol, int player) {
        int rowIncrement = 0;
        int colIncrement = 0;
        int count = 0;

        if (startRow > endRow) rowIncrement = -1;
        else if (startRow < endRow) rowIncrement = 1;

        if (startCol > endCol) colIncrement = -1;
        else if (startCol < endCol) colIncrement = 1;

        // Row and column distances are each 7 or 0, so on a diagonal both reach their end values
        // on the same step and the loop ends.
        while ((startRow != endRow) || (startCol != endCol)) {
            if ((startRow >= 0) && (startCol >= 0) && (startRow < 6) && (startCol < 7)) {
                if (board[startRow][startCol] == player) {
                    if (count == 0) {
                        /* Save the start. */
                        runStartRow = startRow;
                        runStartCol = startCol;
                    }
                    count++;
                }
                else count = 0;

                if (count == 4) {
                    /* Save the end and determine the direction
                       (0 horizontal, 1 vertical, 2 and 3 the two diagonals). */
                    runEndRow = startRow;
                    runEndCol = startCol;

                    // Direction from the run's ends: same row gives 0, same column 1, and
                    // diagonals 2 when rows increase along the scan and 3 when they decrease; e.g.
                    // the scan from (row-3, col-3) toward (row+4, col+4) gives 2.
                    if ((runStartRow == runEndRow) && (runStartCol != runEndCol)) winDirection = 0;
                    else if ((runStartRow < runEndRow) && (runStartCol != runEndCol)) winDirection = 2;
                    else if ((runStartRow != runEndRow) && (runStartCol == runEndCol)) winDirection = 1;
                    else if ((runStartRow > runEndRow) && (runStartCol != runEndCol)) winDirection = 3;

                    break;
                }
            }
            startRow += rowIncrement;
            startCol += colIncrement;
        }

        return (count == 4);
    }

    private int chooseColumn(int player, int maxLookahead) {

        int row;
        int col;
        int score;
        // Starting below -1000 minus the lookahead lets even a column scored as a loss become the
        // best one.
        int bestScore = -1000 - maxLookahead - 10;
        // Columns tied for the best score, in the order found; movesFound counts them, and
        // bestMoves[0] stays -1 if every column is full.
        int[] bestMoves = new int[7];
        int movesFound = 0;

        /* Initialize. */
        bestMoves[0] = -1;

        for (col = 0; col < 7; col++) {
            row = findFreeRow(col);
            if (row == -1) {
                /* Column is full. */
                continue;
            }

            /* Make the move. */
            board[row][col] = player;
            pieceCount++;

            /* Look at the opponent's best move. */
            score = minScore(player, maxLookahead - 1, bestScore, row, col);

            // bestScore is also the cut-off passed to minScore, so a column cut short comes back
            // below bestScore and is never picked. A higher score restarts the tie list with this
            // column; an equal one is appended.
            if (score > bestScore) {
                for (int i = 0; i < 7; i++) {
                    bestMoves[i] = -1;
                }
                bestMoves[0] = col;
                bestScore = score;
                movesFound = 1;
            }
            else if (score == bestScore) {
                bestMoves[movesFound] = col;
                movesFound++;
            }

            /* Undo the move. */
            board[row][col] = 0;
            pieceCount--;
        }

        if (movesFound > 1) {
            // Ties are broken at random; e.g. movesFound 3 picks index 0, 1 or 2 with equal
            // chance.
            return bestMoves[random.nextInt(movesFound) % movesFound];
        }
        else {
            return bestMoves[0];
        }
    }

    /**
     * The opponent's turn: plays each open column for opponent(player), asks maxScore for player's
     * best answer and keeps the lowest score. prevMin is the best the caller already has; once a
     * reply scores below it the caller will not pick this line, so the remaining replies are
     * skipped.
     */
    private int minScore(int player, int maxLookahead, int prevMin, int lastRow, int lastCol) {
        int row;
        int col;
        int score;
        int minScore = 1010;
        int minMoves = 0;

        // Depth is tested before the win, so at the last ply a win scores a flat 1000 from
        // evaluate. Earlier wins get a bonus for the lookahead still left, e.g. 1002 with two
        // plies left against 1001 with one, so sooner wins rank higher.
        if (maxLookahead == 0) {
            /* Use the heuristic. */
            return evaluate(player, lastRow, lastCol);
        }
        else if (isWinningMove(lastRow, lastCol, player)) {
            /* The last move was a win already. */
            return 1000 + maxLookahead;
        }
        else if (pieceCount == 42) {
            /* No more moves. */
            return 0;
        }

        for (col = 0; col < 7; col++) {
            row = findFreeRow(col);
            if (row == -1) {
                /* Column is full. */
                continue;
            }

            /* Make the move. */
            board[row][col] = opponent(player);
            pieceCount++;

            /* Recurse and find the opponent's best response. */
            score = maxScore(player, maxLookahead - 1, minScore, row, col);

            if (score < prevMin) {
                /* Opponent has a response better than we would like. Return. */
                board[row][col] = 0;
                pieceCount--;

                return score;
            }
            else if (score < minScore) {
                minScore = score;
                minMoves = 1;
            }
            else if (score == minScore) {
                // The result subtracts the number of replies reaching the minimum, so a position
                // where the opponent has several equally good answers ranks lower; e.g. two
                // replies at -1000 return -1002.
                minMoves++;
            }

            /* Undo the move. */
            board[row][col] = 0;
            pieceCount--;
        }

        /* Return tie-breaking points. */
        return minScore - minMoves;
    }

    /**
     * Mirror of minScore for player's own turn: keeps the highest reply score, and prevMax is the
     * parent minScore's current minimum, so a move scoring above it ends the loop early.
     */
    private int maxScore(int player, int maxLookahead, int prevMax, int lastRow, int lastCol) {
        int row;
        int col;
        int score;
        int maxScore = -1010;
        int maxMoves = 0;

        // A loss found with more lookahead left is more negative, e.g. -1002 with two plies left
        // against -1001 with one, so the search prefers lines where the loss comes later.
        if (maxLookahead == 0) {
            /* Use the heuristic. */
            return evaluate(player, lastRow, lastCol);
        }
        else if (isWinningMove(lastRow, lastCol, opponent(player))) {
            /* The last move was a win already. Discourage this line. */
            return -1000 - maxLookahead;
        }
        else if (pieceCount == 42) {
            /* No more moves. */
            return 0;
        }

        for (col = 0; col < 7; col++) {
            row = findFreeRow(col);
            if (row == -1) {
                /* Column is full. */
                continue;
            }

            /* Make the move. */
            board[row][col] = player;
            pieceCount++;

            /* Recurse and find the opponent's best response. */
            score = minScore(player, maxLookahead - 1, maxScore, row, col);

            if (score > prevMax) {
                /* Opponent has a response better than we would like. Return. */
                board[row][col] = 0;
                pieceCount--;

                return score;
            }
            else if (score > maxScore) {
                maxScore = score;
                maxMoves = 1;
            }
            else if (score == maxScore) {
                // The result adds the number of moves reaching the maximum, e.g. three moves at
                // 1000 return 1003, favouring positions with more winning options.
                maxMoves++;
            }

            /* Undo the move. */
            board[row][col] = 0;
            pieceCount--;
        }

        /* Return tie-breaking points. */
        return maxScore + maxMoves;
    }

    /**
     * Empties every cell and zeroes pieceCount; the run and direction fields keep their last
     * values.
     */
    public void resetBoard() {

        int r, c;

        for (r = 0; r < 6; r++) {
            for (c = 0; c < 7; c++) {
                board[r][c] = 0;
            }
        }

        pieceCount = 0;
    }

    public int getRunStartRow() {
        return runStartRow;
    }

    public int getRunEndRow() {
        return runEndRow;
    }

    public int getRunStartCol() {
        return runStartCol;
    }

    public int getRunEndCol() {
        return runEndCol;
    }

    public int getWinDirection() {
        return winDirection;
    }

    /**
     * Returns the live array, not a copy, so writes through it change the game's board directly.
     */
    public int[][] getBoard(){
        return board;
    }

}
