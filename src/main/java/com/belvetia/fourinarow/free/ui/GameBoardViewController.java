/*
 * Runs one game of dropping pieces on a 6 by 7 grid of ImageViews, which is built in code and
 * configured from the intent extras. It either restores the stored board and scores or clears
 * everything and starts a new game. A click passes through onClick, which finds the lowest free
 * row, and then onCellTapped, which records the move in GameLogic and GameDatabase and animates a
 * ball falling into place. Later steps, such as the landing, the result, the computer's reply and
 * the restart, are queued as numbered messages on gameHandler. The flags animating, undoing and
 * gameOver, together with secondPlayerTurn, decide whether clicks and undo are acted on.
 */
package com.belvetia.fourinarow.free.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvetia.fourinarow.free.R;
import com.belvetia.fourinarow.free.data.FourInARowConstants;

import app.game.data.BoardPiece;
import app.game.data.GameDatabase;
import app.game.data.GameSave;
import app.game.data.SoundPlayer;
import app.game.logic.GameLogic;
import app.game.logic.Move;

/**
 * The game board: 6 rows by 7 columns. Player 1 is blue (red in the classic style) and, in
 * gameMode 1, the computer; player 2 is yellow (black). A tapped column takes the current
 * player's piece at its lowest free cell. The steps after each drop run through GameBoardHandler.
 */
public class GameBoardViewController extends PromoBaseActivity implements GameEventListener,
		View.OnClickListener, Animation.AnimationListener {

	/**
	 * Row 0 is the top row and row 5 the bottom, where the first piece in a column lands.
	 */
	private static final int ROWS = 6;
	private static final int COLUMNS = 7;

	GameLogic gameEngine;
	GameDatabase gameStore;
	/**
	 * Every deferred step, such as landing, turn change, result dialog, first move and restart,
	 * goes through this handler as a numbered message.
	 */
	final Handler gameHandler = new GameBoardHandler(this);

	/**
	 * When true, cell clicks and undo are ignored, and saveGame stores the game as not saved.
	 */
	boolean gameOver;
	/**
	 * 1 while a saved game is being restored, 0 afterwards.
	 */
	int gameStatus;
	/**
	 * Compared with GAME_MODE_ONE_PLAYER, where player 1 is the computer and clicks are accepted
	 * only on player 2's turn.
	 */
	int gameMode;
	/**
	 * True when player 2 moves next. It picks the piece colour in onCellTapped and finishDrop and
	 * which score text is highlighted.
	 */
	boolean secondPlayerTurn;
	/**
	 * 1 or 2 for the winner, 0 for a draw.
	 */
	int winningPlayer;
	/**
	 * Set when a drop starts. While it is true, clicks and undo are ignored.
	 */
	boolean animating;
	/**
	 * Set by undoMove. While it is true, further undos and clicks are ignored.
	 */
	boolean undoing;

	/**
	 * The cell being filled by the current drop or emptied by the current undo.
	 */
	View targetCell;
	View animatedBall;
	Animation moveAnimation;
	TextView player1ScoreView;
	TextView player2ScoreView;

	/**
	 * Indexed [row][column] in the same layout as the engine's board, so board[r][c] and
	 * cells[r][c] describe the same place.
	 */
	private final ImageView[][] cells = new ImageView[ROWS][COLUMNS];
	private ImageButton undoButton;
	/**
	 * Kept from the tap until the landing, so that isWinningMove checks the cell that was just
	 * filled.
	 */
	private int targetRow;
	private int targetColumn;
	private int level;
	private int firstMove;
	private int pieceStyle;
	private String player1Name;
	private String player2Name;
	private int player1Score;
	private int player2Score;
	/**
	 * Player who starts the current game, 1 or 2. It is 0 until a game is started or restored,
	 * which the alternating rule in startNewTurn treats as "player 2 started last".
	 */
	private int firstPlayedPlayer;
	private SoundPlayer cheerSound;
	private SoundPlayer awwSound;
	private SoundPlayer bloopSound;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_board_screen);

		Intent intent = getIntent();
		gameMode = intent.getIntExtra("gameMode", FourInARowConstants.GAME_MODE_ONE_PLAYER);
		level = intent.getIntExtra("level", FourInARowConstants.PLAYER_LEVEL_EASY);
		firstMove = intent.getIntExtra("firstmove", FourInARowConstants.FIRST_MOVE_RED);
		player1Name = intent.getStringExtra("player1Name");
		player2Name = intent.getStringExtra("player2Name");
		gameStatus = intent.getIntExtra("gameStatus", FourInARowConstants.GAME_STATUS_NEW);
		pieceStyle = intent.getIntExtra("gameInterface", FourInARowConstants.INTERFACE_NON_CLASSIC);
		// This flag is static, so a sound extra of 0 silences every SoundPlayer and not only the
		// three made here.
		SoundPlayer.enabled = intent.getIntExtra("sound", 1) != 0;

		cheerSound = new SoundPlayer(this, 0);
		awwSound = new SoundPlayer(this, 1);
		bloopSound = new SoundPlayer(this, 2);

		player1ScoreView = (TextView) findViewById(R.id.player1_score);
		player2ScoreView = (TextView) findViewById(R.id.player2_score);
		animatedBall = findViewById(R.id.animated_ball);
		undoButton = (ImageButton) findViewById(R.id.btn_undo);
		undoButton.setOnClickListener(this);

		// Each row layout takes an equal share of the grid's height and each cell an equal share
		// of its row's width, giving 6 equal rows of 7 equal cells.
		LinearLayout grid = (LinearLayout) findViewById(R.id.board_grid);
		for (int row = 0; row < ROWS; row++) {
			LinearLayout rowLayout = new LinearLayout(this);
			grid.addView(rowLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
			for (int column = 0; column < COLUMNS; column++) {
				ImageView cell = new ImageView(this);
				cell.setBackgroundResource(R.drawable.ball_blank);
				// The tag holds only the column, because a click anywhere in a column drops into
				// that column's lowest free row.
				cell.setTag(column);
				cell.setOnClickListener(this);
				rowLayout.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
				cells[row][column] = cell;
			}
		}

		// The engine reports back through this activity's GameEventListener methods: onCellTapped
		// for a computer move, onCellDropped for an undone move and onGameReset.
		gameEngine = new GameLogic(this);
		gameStore = GameDatabase.getInstance(getApplicationContext());

		// A saved game is rebuilt from the store. Otherwise the engine, the stored pieces and the
		// move list are cleared and a new game begins.
		if (gameStatus == FourInARowConstants.GAME_STATUS_SAVED) {
			restoreSavedGame();
		} else {
			resetBoard();
			startNewTurn();
		}
	}

	private void restoreSavedGame() {
		// Slot 2 is the same slot saveGame writes. If nothing is stored there, the scores stay 0
		// and firstPlayedPlayer stays 0.
		GameSave save = gameStore.loadPlayerDetails(2);
		if (save != null) {
			player1Score = save.playerOneScore;
			player2Score = save.playerTwoScore;
			firstPlayedPlayer = save.firstPlayedPlayer;
		}
		BoardPiece[] pieces = gameStore.loadBoardPieces();
		// Feeds the turn rule below. For example, 3 pieces with starter 1 gives (false) ==
		// (false), so it is player 2's move; no pieces with starter 1 gives (true) == (false), so
		// it is player 1's move.
		int pieceCount = 0;
		if (pieces != null) {
			gameEngine.loadBoard(pieces);
			for (BoardPiece piece : pieces) {
				cells[piece.row][piece.column].setBackgroundResource(ballFor(piece.player));
			}
			pieceCount = pieces.length;
		}
		// The starter moves whenever both players have placed the same number of pieces.
		secondPlayerTurn = (pieceCount % 2 == 0) == (firstPlayedPlayer == 2);
		gameStatus = FourInARowConstants.GAME_STATUS_NEW;
		showScores();
		// The same delayed message 4 that performFirstMove sends, so a restored game whose next
		// move is the computer's carries on by itself.
		gameHandler.sendEmptyMessageDelayed(4, 500);
	}

	/**
	 * Any player value other than 1 gets the second colour of the chosen style.
	 */
	private int ballFor(int player) {
		if (pieceStyle == FourInARowConstants.INTERFACE_CLASSIC) {
			return (player == 1) ? R.drawable.ball_red : R.drawable.ball_black;
		}
		return (player == 1) ? R.drawable.ball_blue : R.drawable.ball_yellow;
	}

	/**
	 * Called again after every win and every new game. Each call adds fresh layout listeners to
	 * both score views, carrying the text just set.
	 */
	private void showScores() {
		String player1Text = player1Name + ": " + player1Score;
		String player2Text = player2Name + ": " + player2Score;
		player1ScoreView.setText(player1Text);
		player2ScoreView.setText(player2Text);
		player1ScoreView.getViewTreeObserver().addOnGlobalLayoutListener(new Player1ScoreLayoutListener(this, player1Text));
		player2ScoreView.getViewTreeObserver().addOnGlobalLayoutListener(new Player2ScoreLayoutListener(this, player2Text));
		showTurn();
	}

	private void showTurn() {
		// The player to move is shown in white and the other in grey.
		player1ScoreView.setTextColor(secondPlayerTurn ? Color.GRAY : Color.WHITE);
		player2ScoreView.setTextColor(secondPlayerTurn ? Color.WHITE : Color.GRAY);
	}

	void switchPlayer() {
		secondPlayerTurn = !secondPlayerTurn;
		showTurn();
	}

	/**
	 * Gives the turn to the player who starts this game; the computer's move follows through
	 * message 4.
	 */
	void performFirstMove() {
		// Starter 2 gives player 2 the turn. Starter 1, or 0 when no starter is set, gives player
		// 1 the turn.
		secondPlayerTurn = (firstPlayedPlayer == 2);
		showTurn();
		gameHandler.sendEmptyMessageDelayed(4, 500);
	}

	void playComputerMove() {
		// Ignored while a drop is falling or after the game has ended.
		if (animating || gameOver) {
			return;
		}
		// Plays as player 1 at the chosen level. The engine reports the chosen cell back through
		// onCellTapped, which animates it like a click.
		gameEngine.dropPiece(1, level);
	}

	/**
	 * Places the current player's piece at (row, column) and lets it fall there.
	 */
	@Override
	public void onCellTapped(int row, int column) {
		int player = secondPlayerTurn ? 2 : 1;
		gameEngine.setCell(row, column, player, 0);
		// Each drop is stored as a move so that undo can take back the newest one and countMoves
		// can count them.
		gameStore.insertMove(new Move(row, column, player));

		animating = true;
		targetRow = row;
		targetColumn = column;
		targetCell = cells[row][column];
		View rowLayout = (View) targetCell.getParent();
		View grid = (View) rowLayout.getParent();
		// Vertical offset of the target row inside the grid's parent. The ball is placed there,
		// and the animation below starts it that far higher, so it falls from the top edge.
		float top = grid.getTop() + rowLayout.getTop();

		animatedBall.setBackgroundResource(ballFor(player));
		animatedBall.getLayoutParams().width = targetCell.getWidth();
		animatedBall.getLayoutParams().height = targetCell.getHeight();
		animatedBall.setX(grid.getLeft() + targetCell.getLeft());
		animatedBall.setY(top);
		animatedBall.setVisibility(View.VISIBLE);
		// Needed so that the width and height just set on the layout params take effect before the
		// animation runs.
		animatedBall.requestLayout();

		moveAnimation = new TranslateAnimation(0, 0, -top, 0);
		// 100 ms per row fallen: the bottom row, 5, takes 600 ms and the top row, 0, takes 100 ms.
		moveAnimation.setDuration(100L * (row + 1));
		moveAnimation.setAnimationListener(this);
		animatedBall.startAnimation(moveAnimation);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// The landing is handled through message 5 on the handler rather than inside this
		// animation callback.
		gameHandler.sendEmptyMessage(5);
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	/**
	 * The piece has landed: it is shown in its cell, and a line of four or a full board ends the
	 * game.
	 */
	void finishDrop() {
		// Reads the same turn flag as onCellTapped, so the flag must not change between the click
		// and the landing.
		int player = secondPlayerTurn ? 2 : 1;
		targetCell.setBackgroundResource(ballFor(player));
		animatedBall.setVisibility(View.INVISIBLE);
		bloopSound.play();

		if (gameEngine.isWinningMove(targetRow, targetColumn, player)) {
			gameOver = true;
			winningPlayer = player;
			if (player == 1) {
				player1Score++;
			} else {
				player2Score++;
			}
			// The new scores are written straight away, together with the starter, so a win counts
			// even if the game is never saved.
			gameStore.updateScores(player1Score, player2Score, firstPlayedPlayer, 0);
			showScores();
			// In one-player mode player 1 is the computer, so its win plays the disappointed
			// sound. Any human win plays the cheer.
			if (gameMode == FourInARowConstants.GAME_MODE_ONE_PLAYER && player == 1) {
				awwSound.play();
			} else {
				cheerSound.play();
			}
			gameHandler.sendEmptyMessageDelayed(2, 1000);
		} else if (gameEngine.evaluate(player, targetRow, targetColumn) == 0) {
			gameOver = true;
			winningPlayer = 0;
			gameHandler.sendEmptyMessageDelayed(2, 1000);
		}
		// Sent after every landing, including one that ends the game.
		gameHandler.sendEmptyMessage(1);
	}

	/**
	 * Paints four cells from the run's start, stepping by direction: 0 goes along the row, 1 down
	 * a column, 2 down and right, 3 up and right. For example, direction 3 starting at (5,3)
	 * paints (5,3), (4,4), (3,5) and (2,6).
	 */
	void showWinningLine() {
		if (winningPlayer == 0) {
			return;
		}
		int row = gameEngine.getRunStartRow();
		int column = gameEngine.getRunStartCol();
		int rowStep = 0;
		int columnStep = 1;
		switch (gameEngine.getWinDirection()) {
			case 1:
				rowStep = 1;
				columnStep = 0;
				break;
			case 2:
				rowStep = 1;
				break;
			case 3:
				rowStep = -1;
				break;
		}
		for (int i = 0; i < 4; i++) {
			cells[row][column].setBackgroundResource(R.drawable.ball_win);
			row += rowStep;
			column += columnStep;
		}
	}

	void endGame(int winner) {
		// Result type 1 is a win with the winner's name, 2 a draw with an empty name, and 0 when
		// the computer (player 1 in one-player mode) has won.
		int resultType = 1;
		String name = (winner == 1) ? player1Name : player2Name;
		if (winner == 0) {
			resultType = 2;
			name = "";
		} else if (gameMode == FourInARowConstants.GAME_MODE_ONE_PLAYER && winner == 1) {
			resultType = 0;
		}
		new GameDialog.GameDialogBuilder(this, "Winner", resultType, name)
				.setPositiveButton("New Game", new BoardDialogActionListener(this))
				.create().show();
	}

	/**
	 * Takes back the last move; against the computer also the player's move before it, so that it
	 * is the player's turn again.
	 */
	private void undoMove() {
		// Refused during a drop, during an undo, after the game has ended, on the computer's turn,
		// or when no move is stored.
		if (animating || undoing || gameOver
				|| (gameMode == FourInARowConstants.GAME_MODE_ONE_PLAYER && !secondPlayerTurn)
				|| gameStore.countMoves() == 0) {
			return;
		}
		undoing = true;
		// Each restoreGame call removes the newest stored move and reports it through
		// onCellDropped. In one-player mode a second call also takes back the player's own move,
		// so 4 stored moves drop to 2.
		gameEngine.restoreGame(this);
		if (gameMode == FourInARowConstants.GAME_MODE_ONE_PLAYER && gameStore.countMoves() > 0) {
			gameEngine.restoreGame(this);
		}
	}

	/**
	 * An undone move: its cell is emptied and message 0 passes the turn back.
	 */
	@Override
	public void onCellDropped(int row, int column, int marker) {
		// Clears the engine's cell, then blanks the view to match. Message 0 handles the turn
		// change.
		gameEngine.setCell(row, column, 0, 1);
		targetCell = cells[row][column];
		targetCell.setBackgroundResource(R.drawable.ball_blank);
		gameHandler.sendEmptyMessage(0);
	}

	@Override
	public void onGameReset() {
		restartGame();
	}

	void restartGame() {
		// Both messages are queued in this order, so the handler sees 6 before 7.
		gameHandler.sendEmptyMessage(6);
		gameHandler.sendEmptyMessage(7);
	}

	/**
	 * Clears the engine, the stored pieces and the move list, and blanks every cell. The scores
	 * and the starter are left as they are.
	 */
	void resetBoard() {
		gameEngine.resetBoard();
		gameStore.clearBoardAndMoves();
		for (ImageView[] row : cells) {
			for (ImageView cell : row) {
				cell.setBackgroundResource(R.drawable.ball_blank);
			}
		}
		gameOver = false;
		winningPlayer = 0;
	}

	/**
	 * Starts a game on the empty board: firstmove 0 lets player 1 start, 1 player 2, and 2
	 * alternates the starter from game to game.
	 */
	void startNewTurn() {
		if (firstMove == FourInARowConstants.FIRST_MOVE_ALT) {
			// Alternation flips the starter: 1 becomes 2, and 2 or the initial 0 becomes 1.
			firstPlayedPlayer = (firstPlayedPlayer == 1) ? 2 : 1;
		} else {
			// firstmove 0 maps to starter 1 and firstmove 1 to starter 2.
			firstPlayedPlayer = firstMove + 1;
		}
		// The empty board and the starter are stored before the first move is made.
		saveGame();
		showScores();
		performFirstMove();
	}

	/**
	 * Stores the pieces, the scores and the starter; a game that is over is not marked as saved.
	 */
	void saveGame() {
		// The stored pieces are rewritten from the engine's board. Only non-empty cells become
		// rows, and the move list is not touched here.
		gameStore.clearBoard();
		int[][] board = gameEngine.getBoard();
		for (int row = 0; row < ROWS; row++) {
			for (int column = 0; column < COLUMNS; column++) {
				if (board[row][column] != 0) {
					BoardPiece piece = new BoardPiece();
					piece.row = row;
					piece.column = column;
					piece.player = board[row][column];
					gameStore.insertBoardPiece(piece);
				}
			}
		}
		GameSave save = new GameSave();
		save.playerOneScore = player1Score;
		save.playerTwoScore = player2Score;
		save.gameSaved = !gameOver;
		save.firstPlayedPlayer = firstPlayedPlayer;
		gameStore.savePlayerDetails(save, 2);
	}

	void exitGame() {
		// Set before finishing, so any saveGame that runs afterwards stores gameSaved as false.
		gameOver = true;
		finish();
	}

	@Override
	public void onClick(View view) {
		// The undo button is checked first, because the cell checks below would otherwise reject
		// it during the computer's turn.
		if (view.equals(undoButton)) {
			undoMove();
			return;
		}
		if (animating || undoing || gameOver
				|| (gameMode == FourInARowConstants.GAME_MODE_ONE_PLAYER && !secondPlayerTurn)) {
			return;
		}
		int column = (Integer) view.getTag();
		// -1 means the column is full, and the click is dropped.
		int row = gameEngine.findFreeRow(column);
		if (row != -1) {
			onCellTapped(row, column);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens a confirmation dialog, and returning true stops the platform's own back
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			new GameDialog.GameDialogBuilder(this, "", -1, "")
					.setPositiveButton("OK", new BoardDialogAltActionListener(this))
					.setCancelButton("Cancel", new BoardDialogDismissListener(this))
					.create().show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		// The pause work is posted to the game handler, so it runs after messages already queued
		// there.
		gameHandler.post(new GamePauseRunnable(this));
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Releases the three sound players made in onCreate.
		cheerSound.release();
		awwSound.release();
		bloopSound.release();
		super.onDestroy();
	}
}
