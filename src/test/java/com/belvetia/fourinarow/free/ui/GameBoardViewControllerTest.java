/*
 * Drives GameBoardViewController end to end under Robolectric, through the open, idle and started
 * helpers of ScreenTestBase. Clicks go to grid cells and dialog buttons, and the checks read back
 * the drawable shown in each cell, the turn flag, the score texts and the stored state. The cases
 * cover a computer reply, turn order and full columns, undo in both modes, wins and draws, leaving
 * through back, resuming a stored game and shrinking a long name.
 */
package com.belvetia.fourinarow.free.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvetia.fourinarow.free.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.game.data.BoardPiece;
import app.game.data.GameDatabase;
import app.game.data.GameSave;
import app.game.data.GamePreferences;
import app.game.data.PreferencesDatabase;
import app.game.logic.Move;

public class GameBoardViewControllerTest extends ScreenTestBase {

    /** A full board with no line of four, top row first; the test leaves out its top right cell. */
    private static final String[] DRAWN_BOARD = {
            "1122112", "1122112", "2211221", "1122112", "2211221", "2211221"};

    private static Intent boardIntent(int gameMode, int firstMove, int gameStatus) {
        // gameStatus 0 starts a new game and 1 restores the stored one. gameInterface 2 gives the
        // blue and yellow pieces the assertions expect.
        return new Intent().putExtra("gameMode", gameMode).putExtra("level", 2).putExtra("firstmove", firstMove)
                .putExtra("player1Name", "Ann").putExtra("player2Name", "Bob").putExtra("sound", 1)
                .putExtra("gameStatus", gameStatus).putExtra("gameInterface", 2).putExtra("Theme", 2);
    }

    private static GameBoardViewController openBoard(int gameMode, int firstMove) {
        // After open, idle(600) lets the 500 ms delayed first-move message run.
        GameBoardViewController board = open(GameBoardViewController.class, boardIntent(gameMode, firstMove, 0));
        idle(600);
        return board;
    }

    /** Stores a game left mid-way, as saveGame does: rows top first, '.' for an empty cell. */
    private static void storeSavedGame(String[] rows, int firstPlayedPlayer) {
        // Each piece is also stored as a move, so countMoves and undo see it. The scores keep
        // their defaults.
        GameDatabase store = GameDatabase.getInstance(RuntimeEnvironment.getApplication());
        for (int row = 0; row < 6; row++) {
            for (int column = 0; column < 7; column++) {
                char player = rows[row].charAt(column);
                if (player != '.') {
                    BoardPiece piece = new BoardPiece();
                    piece.row = row;
                    piece.column = column;
                    piece.player = player - '0';
                    store.insertBoardPiece(piece);
                    store.insertMove(new Move(row, column, piece.player));
                }
            }
        }
        GameSave save = new GameSave();
        save.gameSaved = true;
        save.firstPlayedPlayer = firstPlayedPlayer;
        store.savePlayerDetails(save, 2);
    }

    private static View cell(GameBoardViewController board, int row, int column) {
        ViewGroup grid = board.findViewById(R.id.board_grid);
        // The grid's children are the row layouts, and their children are the cells.
        return ((ViewGroup) grid.getChildAt(row)).getChildAt(column);
    }

    private static int shownIn(GameBoardViewController board, int row, int column) {
        // Resource id of the drawable set as the cell's background.
        return shadowOf(cell(board, row, column).getBackground()).getCreatedFromResId();
    }

    private static void tap(GameBoardViewController board, int column) {
        // Clicks the top cell, since only the column tag matters.
        cell(board, 0, column).performClick();
        idle(3000);
    }

    private static int piecesShown(GameBoardViewController board) {
        int pieces = 0;
        for (int row = 0; row < 6; row++) {
            for (int column = 0; column < 7; column++) {
                // Counts every non-blank cell, so cells painted with ball_win count too.
                if (shownIn(board, row, column) != R.drawable.ball_blank) {
                    pieces++;
                }
            }
        }
        return pieces;
    }

    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void computerAnswersThePlayersMove() {
        // One-player mode with firstmove 1, so the human, player 2, starts. After the computer's
        // reply there are 2 pieces and 2 moves, and it is the human's turn again.
        GameBoardViewController board = openBoard(1, 1);
        assertTrue(board.secondPlayerTurn);

        tap(board, 3);

        assertEquals(R.drawable.ball_yellow, shownIn(board, 5, 3));
        assertEquals(2, piecesShown(board));
        assertEquals(2, board.gameStore.countMoves());
        assertTrue(board.secondPlayerTurn);
    }

    @Test
    public void computerStartsWhenItHasTheFirstMove() {
        // firstmove 0 makes player 1, the computer, start on its own.
        GameBoardViewController board = openBoard(1, 0);
        idle(3000);
        assertEquals(1, piecesShown(board));
        assertTrue(board.secondPlayerTurn);
    }

    @Test
    public void freshGameKeepsTheBoardsAspectRatioAndShowsUndo() {
        GameBoardViewController board = openBoard(2, 0);
        View boardView = (View) board.findViewById(R.id.board_grid).getParent();
        View undo = board.findViewById(R.id.btn_undo);
        int[] at = new int[2];
        undo.getLocationInWindow(at);
        // The grid's parent may be at most 120/140 of its width in height, and the undo button
        // must be visible and lie inside the window.
        assertTrue(boardView.getHeight() <= boardView.getWidth() * 120 / 140);
        assertTrue(undo.getHeight() > 0);
        assertTrue(at[1] + undo.getHeight() <= board.getWindow().getDecorView().getHeight());
    }

    @Test
    public void twoPlayersTakeTurnsAFullColumnTakesNoPieceAndUndoTakesBackOne() {
        GameBoardViewController board = openBoard(2, 0);
        assertEquals("Ann: 0", board.player1ScoreView.getText().toString());
        assertEquals("Bob: 0", board.player2ScoreView.getText().toString());

        // Six alternating drops fill column 0: blue at the bottom and yellow on top from the sixth
        // drop, which leaves player 1 to move.
        for (int i = 0; i < 6; i++) {
            tap(board, 0);
        }
        assertEquals(R.drawable.ball_blue, shownIn(board, 5, 0));
        assertEquals(R.drawable.ball_yellow, shownIn(board, 4, 0));
        assertEquals(R.drawable.ball_yellow, shownIn(board, 0, 0));
        assertFalse(board.secondPlayerTurn);

        // A seventh click on the full column adds no move and keeps the turn.
        tap(board, 0);
        assertEquals(6, board.gameStore.countMoves());
        assertFalse(board.secondPlayerTurn);

        // In two-player mode undo takes back only the top piece, so 5 remain and player 2 is to
        // move.
        board.findViewById(R.id.btn_undo).performClick();
        idle(1000);
        assertEquals(5, piecesShown(board));
        assertEquals(R.drawable.ball_blank, shownIn(board, 0, 0));
        assertTrue(board.secondPlayerTurn);
    }

    @Test
    public void fourInALineWinsAndNewGameKeepsTheScores() {
        GameBoardViewController board = openBoard(2, 0);
        // Player 1 fills row 5, columns 0 to 3, while player 2 stacks on columns 0 to 2. The
        // seventh drop wins.
        for (int column : new int[] {0, 0, 1, 1, 2, 2, 3}) {
            tap(board, column);
        }

        assertTrue(board.gameOver);
        for (int column = 0; column < 4; column++) {
            assertEquals(R.drawable.ball_win, shownIn(board, 5, column));
        }
        assertEquals(R.drawable.ball_yellow, shownIn(board, 4, 0));
        assertEquals("Ann: 1", board.player1ScoreView.getText().toString());
        assertEquals(1, board.gameStore.loadPlayerDetails(2).playerOneScore);
        assertEquals("WINNER ANN", dialogText(R.id.txtresult));

        // Clicks after the win are ignored, so 7 pieces remain.
        tap(board, 4);
        assertEquals(7, piecesShown(board));

        // New Game empties the board and the move list but keeps Ann's score of 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnNewGame).performClick();
        idle(600);
        assertFalse(board.gameOver);
        assertEquals(0, piecesShown(board));
        assertEquals(0, board.gameStore.countMoves());
        assertEquals("Ann: 1", board.player1ScoreView.getText().toString());
    }

    @Test
    public void computersWinShowsTheLosingResult() {
        // Six pieces with starter 1 make it the computer's turn, and (5,3) completes its row.
        storeSavedGame(new String[] {".......", ".......", ".......", ".......", ".......", "111.222"}, 1);
        GameBoardViewController board = open(GameBoardViewController.class, boardIntent(1, 0, 1));
        idle(3000);

        assertTrue(board.gameOver);
        assertEquals(1, board.winningPlayer);
        assertEquals(R.drawable.ball_win, shownIn(board, 5, 3));
        Dialog result = ShadowDialog.getLatestDialog();
        // The computer's win gives endGame result type 0, shown as the losing popup.
        assertEquals(R.drawable.popup_lose,
                shadowOf(((android.widget.ImageView) result.findViewById(R.id.imgresult)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void fullBoardWithoutALineIsADrawAndIsNotOfferedAgain() {
        String[] rows = DRAWN_BOARD.clone();
        rows[0] = rows[0].substring(0, 6) + ".";
        // 41 pieces with starter 1: 41 is odd, so (false) == (false) gives player 2 the turn, and
        // tapping column 6 fills the last cell.
        storeSavedGame(rows, 1);
        ActivityController<GameBoardViewController> controller =
                Robolectric.buildActivity(GameBoardViewController.class, boardIntent(2, 0, 1)).setup();
        GameBoardViewController board = controller.get();
        idle(600);
        assertEquals(41, piecesShown(board));
        assertTrue(board.secondPlayerTurn);

        tap(board, 6);

        assertTrue(board.gameOver);
        assertEquals(0, board.winningPlayer);
        assertEquals("IT'S A DRAW ", dialogText(R.id.txtresult));

        // After a draw the paused game is stored as not saved, with no pieces.
        controller.pause();
        idle(0);
        assertFalse(board.gameStore.loadPlayerDetails(2).gameSaved);
        assertEquals(null, board.gameStore.loadBoardPieces());
    }

    @Test
    public void undoAgainstTheComputerTakesBackBothMoves() {
        GameBoardViewController board = openBoard(1, 1);
        // Two human drops and two replies make 4 stored moves.
        tap(board, 3);
        tap(board, 4);
        assertEquals(4, board.gameStore.countMoves());

        // Undo removes the computer's last reply and the human's drop before it, leaving the first
        // pair with yellow still at (5,3).
        board.findViewById(R.id.btn_undo).performClick();
        idle(1000);

        assertEquals(2, piecesShown(board));
        assertEquals(2, board.gameStore.countMoves());
        assertEquals(R.drawable.ball_yellow, shownIn(board, 5, 3));
        assertTrue(board.secondPlayerTurn);

        tap(board, 3);
        assertEquals(4, piecesShown(board));
    }

    @Test
    public void backAsksBeforeLeavingAndAGameLeftSoIsNotOffered() {
        ActivityController<GameBoardViewController> controller =
                Robolectric.buildActivity(GameBoardViewController.class, boardIntent(2, 0, 0)).setup();
        GameBoardViewController board = controller.get();
        idle(600);
        tap(board, 2);

        board.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog exit = ShadowDialog.getLatestDialog();
        // Cancel closes the dialog and keeps the game open. OK, below, finishes the activity.
        exit.findViewById(R.id.gamecancel).performClick();
        assertFalse(exit.isShowing());
        assertFalse(board.isFinishing());

        board.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.gameok).performClick();
        assertTrue(board.isFinishing());

        controller.pause();
        idle(0);
        // A game left through back is not marked saved after pause.
        assertFalse(board.gameStore.loadPlayerDetails(2).gameSaved);
    }

    @Test
    public void gameLeftMidWayIsResumedOnTheNextStart() {
        GamePreferences preferences = new GamePreferences();
        preferences.firstPlayerName = "Ann";
        preferences.secondPlayerName = "Bob";
        preferences.playerType = 2;
        // playerType 2 and the stored names are what the start screens read on the next launch.
        PreferencesDatabase.getInstance(RuntimeEnvironment.getApplication()).savePreferences(preferences);

        ActivityController<GameBoardViewController> controller =
                Robolectric.buildActivity(GameBoardViewController.class, boardIntent(2, 0, 0)).setup();
        idle(600);
        tap(controller.get(), 0);
        tap(controller.get(), 1);
        tap(controller.get(), 0);
        // Three drops are left on the board when the activity is paused and stopped.
        controller.pause().stop();
        idle(0);

        LaunchActivity splash = open(LaunchActivity.class, new Intent(Intent.ACTION_MAIN));
        idle(1000);
        MainMenuScreen menu = open(MainMenuScreen.class, started(splash, MainMenuScreen.class));
        idle(200);
        PlayerSettingsActivity settings = open(PlayerSettingsActivity.class, started(menu, PlayerSettingsActivity.class));
        idle(100);
        // The resume intent must restore the game (gameStatus 1) in two-player mode.
        Intent resume = started(settings, GameBoardViewController.class);
        assertEquals(1, resume.getIntExtra("gameStatus", -1));
        assertEquals(2, resume.getIntExtra("gameMode", -1));

        GameBoardViewController board = open(GameBoardViewController.class, resume);
        idle(600);
        assertEquals(3, piecesShown(board));
        assertEquals(R.drawable.ball_blue, shownIn(board, 5, 0));
        assertEquals(R.drawable.ball_yellow, shownIn(board, 5, 1));
        assertEquals(R.drawable.ball_blue, shownIn(board, 4, 0));
        // 3 pieces with starter 1 give player 2 the turn.
        assertTrue(board.secondPlayerTurn);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scoreViewShrinksALongNameToFit() {
        GameBoardViewController board = open(GameBoardViewController.class,
                boardIntent(2, 0, 0).putExtra("player1Name", "Bartholomew Maximilian Fitzgerald"));
        idle(600);
        float start = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                board.getResources().getDisplayMetrics());
        TextView score = board.player1ScoreView;
        // The long name must end up below the 18sp starting size and fit within the view's width.
        assertTrue(score.getTextSize() < start);
        assertTrue(score.getPaint().measureText(score.getText().toString()) < score.getWidth());
    }
}
