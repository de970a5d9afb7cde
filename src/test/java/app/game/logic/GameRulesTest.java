/*
 * Tests GameLogic on its own, with this test class as the GameEventListener, so that onCellTapped
 * and onCellDropped calls are captured in fields and can be checked. The cases cover lines of four
 * in all four directions, broken lines, full columns, draws, the computer's choice of move, undo
 * from the stored move list, and saving and reloading the board and scores. Robolectric provides
 * the Android context that GameDatabase needs.
 */
package app.game.logic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belvetia.fourinarow.free.ui.GameEventListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.game.data.BoardPiece;
import app.game.data.GameDatabase;
import app.game.data.GameSave;

@RunWith(RobolectricTestRunner.class)
public class GameRulesTest implements GameEventListener {

    /**
     * The engine calls back into this test instance, which records the cell it reports.
     */
    private final GameLogic game = new GameLogic(this);
    /**
     * Last cell reported by onCellTapped, as {row, column}. The computer's moves arrive here.
     */
    private int[] tapped;
    /**
     * Last cell reported by onCellDropped, as {row, column, marker}. Undone moves arrive here.
     */
    private int[] dropped;

    @Override
    public void onCellTapped(int row, int column) {
        tapped = new int[] {row, column};
    }

    @Override
    public void onCellDropped(int row, int column, int marker) {
        dropped = new int[] {row, column, marker};
    }

    @Override
    public void onGameReset() {
    }

    @After
    public void closeStore() {
        // Closes the shared store after a test that opened it.
        if (GameDatabase.instance != null) {
            GameDatabase.instance.close();
        }
    }

    /** Rows top first; '.' is an empty cell. */
    private void place(String... rows) {
        for (int row = 0; row < 6; row++) {
            for (int column = 0; column < 7; column++) {
                // rows[0] is the top row, and a digit minus '0' gives the player number.
                char player = rows[row].charAt(column);
                if (player != '.') {
                    game.setCell(row, column, player - '0', 0);
                }
            }
        }
    }

    /**
     * Always checks a move by player 1, then checks the direction and both ends of the run the
     * engine found.
     */
    private void assertRun(int row, int column, int direction, int startRow, int startCol, int endRow, int endCol) {
        assertTrue(game.isWinningMove(row, column, 1));
        assertEquals(direction, game.getWinDirection());
        assertArrayEquals(new int[] {startRow, startCol, endRow, endCol}, new int[] {
                game.getRunStartRow(), game.getRunStartCol(), game.getRunEndRow(), game.getRunEndCol()});
    }

    @Test
    public void fourInALineWinsInEachDirection() {
        place(".......", ".......", ".......", ".......", ".......", "..1111.");
        // Horizontal run, direction 0: testing (5,4), in the middle, still reports the whole run
        // from (5,2) to (5,5).
        assertRun(5, 4, 0, 5, 2, 5, 5);

        game.resetBoard();
        place(".......", ".......", "...1...", "...1...", "...1...", "...1...");
        // Vertical run, direction 1: it starts at the top piece, (2,3).
        assertRun(2, 3, 1, 2, 3, 5, 3);

        game.resetBoard();
        place(".......", ".......", "1......", ".1.....", "..1....", "...1...");
        // Direction 2 runs down and right, from (2,0) to (5,3).
        assertRun(3, 1, 2, 2, 0, 5, 3);

        game.resetBoard();
        place(".......", ".......", "......1", ".....1.", "....1..", "...1...");
        // Direction 3 runs up and right: it starts at the bottom piece (5,3) and ends at (2,6).
        assertRun(4, 4, 3, 5, 3, 2, 6);
    }

    @Test
    public void threeOrABrokenLineIsNoWin() {
        // Three in a row with a gap, and a lone piece of player 2, win for nobody. evaluate
        // returns -1 while the game goes on.
        place(".......", ".......", ".......", ".......", ".......", "111.1.2");
        assertFalse(game.isWinningMove(5, 2, 1));
        assertFalse(game.isWinningMove(5, 6, 2));
        assertEquals(-1, game.evaluate(1, 5, 2));
    }

    @Test
    public void fullBoardWithoutALineIsADraw() {
        // 41 pieces with (0,6) empty give -1. Filling that last cell gives 0, a full board with no
        // line.
        place("112211.", "1122112", "2211221", "1122112", "2211221", "2211221");
        assertEquals(-1, game.evaluate(2, 1, 6));
        game.setCell(0, 6, 2, 0);
        assertEquals(0, game.evaluate(2, 0, 6));
    }

    @Test
    public void fullColumnHasNoFreeRow() {
        // Fills column 2 from the bottom. Before each step findFreeRow names the row about to be
        // filled: 5, then 4, and so on down to 0.
        for (int row = 5; row >= 0; row--) {
            assertEquals(row, game.findFreeRow(2));
            game.setCell(row, 2, 1 + row % 2, 0);
        }
        assertEquals(-1, game.findFreeRow(2));
    }

    @Test
    public void computerTakesItsWinAndBlocksTheOpponents() {
        place(".......", ".......", ".......", ".......", ".......", ".111.22");
        // Player 1 has (5,1) to (5,3), and either end completes four. The test checks that the
        // chosen cell is a win rather than naming it.
        game.dropPiece(1, 2);
        assertEquals(1, game.getBoard()[tapped[0]][tapped[1]]);
        assertTrue(game.isWinningMove(tapped[0], tapped[1], 1));

        game.resetBoard();
        place(".......", ".......", ".......", "2......", "2......", "2.11...");
        // Player 2 holds column 0 from row 5 up to row 3, so blocking means taking (2,0).
        game.dropPiece(1, 4);
        assertArrayEquals(new int[] {2, 0}, tapped);
    }

    @Test
    public void undoTakesBackTheNewestStoredMove() {
        GameDatabase store = GameDatabase.getInstance(RuntimeEnvironment.getApplication());
        store.insertMove(new Move(5, 3, 1));
        store.insertMove(new Move(4, 3, 2));

        game.restoreGame(RuntimeEnvironment.getApplication());
        // Moves come back newest first, and each undo removes one stored move.
        assertArrayEquals(new int[] {4, 3, 2}, dropped);
        assertEquals(1, store.countMoves());

        game.restoreGame(RuntimeEnvironment.getApplication());
        assertArrayEquals(new int[] {5, 3, 1}, dropped);
        assertEquals(0, store.countMoves());
    }

    @Test
    public void savedBoardAndScoresComeBack() {
        GameDatabase store = GameDatabase.getInstance(RuntimeEnvironment.getApplication());
        GameSave save = new GameSave();
        save.gameSaved = true;
        save.firstPlayedPlayer = 2;
        store.savePlayerDetails(save, 2);
        // Changes only the scores, so gameSaved and the starter stored just before must still load
        // unchanged.
        store.updateScores(3, 1, 2, 0);
        for (int[] cell : new int[][] {{5, 0, 2}, {5, 1, 1}, {4, 0, 2}}) {
            BoardPiece piece = new BoardPiece();
            piece.row = cell[0];
            piece.column = cell[1];
            piece.player = cell[2];
            store.insertBoardPiece(piece);
        }

        GameSave loaded = store.loadPlayerDetails(2);
        assertTrue(loaded.gameSaved);
        assertEquals(3, loaded.playerOneScore);
        assertEquals(1, loaded.playerTwoScore);
        assertEquals(2, loaded.firstPlayedPlayer);

        game.loadBoard(store.loadBoardPieces());
        assertEquals(2, game.getBoard()[5][0]);
        assertEquals(1, game.getBoard()[5][1]);
        assertEquals(2, game.getBoard()[4][0]);
        // Rows 5 and 4 of column 0 are filled, so the next free row is 3.
        assertEquals(3, game.findFreeRow(0));

        store.clearBoardAndMoves();
        // Clearing the board and moves leaves no stored pieces (null) but keeps the player details
        // and scores.
        assertNull(store.loadBoardPieces());
        assertEquals(3, store.loadPlayerDetails(2).playerOneScore);
    }
}
