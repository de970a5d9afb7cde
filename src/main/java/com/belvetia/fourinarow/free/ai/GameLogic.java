/*
 * Holds a 6-row by 7-column board and chooses the computer's column with a depth-limited minimax
 * search that stops early on cutoffs. makeComputerMove calls calculateMovePlayer, which hands each
 * open column to expandMinNodePlayer; that method and expandMaxNodePlayer then alternate. Both
 * write and remove pieces directly in gameBoard and adjust numMoves, undoing every change before
 * they return. checkForWinRow looks only at lines through the last piece and records the winning
 * run for the getters.
 */
package com.belvetia.fourinarow.free.ai;

import android.content.Context;
import android.util.Log;

import com.belvetia.fourinarow.free.data.FourInARowConstants;
import com.belvetia.fourinarow.free.data.GameBoardData;
import com.belvetia.fourinarow.free.data.PersistGame;
import com.belvetia.fourinarow.free.ui.MoveListener;

import java.util.Calendar;
import java.util.Random;

public class GameLogic
{
	/**
	 * Occupied-cell count; 42 means the 6 by 7 board is full, which the search scores as a draw.
	 */
	private int numMoves;
	private int[][] gameBoard;
	private MoveListener _moveListener;
	/**
	 * These five fields hold the last four-in-a-row found; any checkForWinRow call, including
	 * those made during the search, can overwrite them.
	 */
	private int _startRow;
	private int _startColumn;
	private int _endRow;
	private int _endColumn;
	private int _line;
	private Random random;
		
	public static final int HORIZONTAL_LINE = 0;
	public static final int VERTICAL_LINE = 1; 
	public static final int DIAGONAL_LINE = 2;
	public static final int REVERSE_DIAGONAL_LINE = 3;
	
	public static final int MAKEMOVE = 0;
	public static final int UNDOMOVE = 1;
	
	public static final int MINIMAX_MAX = 1000;
	public static final int MINIMAX_MIN = -1000;
	
	public GameLogic(MoveListener listener)
	{
		gameBoard = new int[6][7];
		numMoves = 0;
		_moveListener = listener;
		// Used only to choose among columns tied for the best score.
		random = new Random((int)Calendar.getInstance().getTime().getTime());
		
		resetGameBoard();
	}	
	
	public void resetGameBoard()
	{
		for (int row = 0; row < 6; row++)
		{
			for (int col = 0; col < 7; col++)
			{
				gameBoard[row][col] = FourInARowConstants.NONE;
			}
		}
		numMoves = 0;
	}
	
	public int[][] getGameBoard()
	{
		return gameBoard;
	}
	
	/**
	 * Pass NONE to clear a cell; the count rises for every task except UNDOMOVE and is never
	 * lowered here.
	 */
	public void setPlayerAtPiece(int r, int c, int player, int task)
	{
		if (task != UNDOMOVE)
		{
			numMoves++;
		}
		gameBoard[r][c] = player;
	}
	
	/**
	 * Takes the newest stored move, deletes its row, lowers numMoves and has the listener remove
	 * that piece; gameBoard itself is not changed here.
	 */
	public void undo(Context c)
	{
		PersistGame objPersistGame = PersistGame.getInstance(c);
		if (objPersistGame.getNumOfMoves() > 0)
		{
			Move m = objPersistGame.getMove();
			if(m != null)
			{
				numMoves--;
				objPersistGame.deleteMove(m.moveId);
				_moveListener.executeUndoMove(m.row, m.column, m.player);
			}			
		}
		if(objPersistGame.getNumOfMoves() == 0)
			numMoves = 0;
	}
	
	private int oppositePlayer(int player)
	{
		return (player == FourInARowConstants.RED) ? FourInARowConstants.BLACK : FourInARowConstants.RED;
	}
	
	/**
	 * Scores the cell just played: a four for player wins, an opponent four loses, a full board
	 * gives 0, and an undecided position gives -1, just below a draw.
	 */
	public int evaluateBoard(int player, int row, int col)
	{
		if (checkForWinRow(row, col, player))
		{
			return MINIMAX_MAX;			
		}
		else if (checkForWinRow(row, col, oppositePlayer(player)))
		{
			return MINIMAX_MIN;
		}
		else if (numMoves == 42)
		{
			return 0;
		}
		return -1;
	}
	
	/**
	 * whichTurn is the remaining depth, and the opponent's piece sits at (row, col). A loss
	 * returns MINIMAX_MIN - whichTurn, so a loss found with more depth left (sooner) scores lower.
	 * cameFromScore is the parent min node's best so far; once a child beats it, the parent will
	 * not take this branch, so the piece is lifted and the score returned at once.
	 */
	private int expandMaxNodePlayer(int player, int whichTurn, int cameFromScore, int row, int col)
	{
		int highScore;
		if (whichTurn == 0) {
			return evaluateBoard(player, row, col);
		}
		else if (checkForWinRow(row, col, oppositePlayer(player))) {
			return MINIMAX_MIN - whichTurn;
		}
		else if (numMoves == 42) {
			return 0;
		}
		else
		{
			highScore = MINIMAX_MIN - 10;
			int next = 0;
			for (int childCol = 0; childCol < 7; childCol++)
			{
				int childRow = findNextOpenRow(childCol);
				if (childRow != -1)
				{
					gameBoard[childRow][childCol] = player;
					numMoves++;
					int childScore = expandMinNodePlayer(player, whichTurn - 1, highScore, childRow, childCol);
					if (childScore > cameFromScore) {
						gameBoard[childRow][childCol] = FourInARowConstants.NONE;
						numMoves--;
						return childScore;
					}
					else if (childScore > highScore)
					{
						highScore = childScore;
						next = 1;
					}
					else if (childScore == highScore)
					{
						next++;	// count moves tied for the best score
					}
					gameBoard[childRow][childCol] = FourInARowConstants.NONE;
					numMoves--;
				}
			}
			// Tie bonus: for example, three children at -1 give -1 + 3 = 2.
			highScore += next;
		}
		return highScore;
	}
	
	/**
	 * Mirror of the max node, with the opponent to move. A win returns MINIMAX_MAX + whichTurn, so
	 * quicker wins rank higher, and the loop stops once a reply falls below cameFromScore.
	 */
	private int expandMinNodePlayer(int player, int whichTurn, int cameFromScore, int row, int col)
	{
		int lowScore;
		if (whichTurn == 0)
		{
			return evaluateBoard(player, row, col);
		}
		else if (checkForWinRow(row, col, player))
		{
			return MINIMAX_MAX + whichTurn;
		}
		else if (numMoves == 42)
		{
			return 0;
		}
		else
		{
			lowScore = MINIMAX_MAX + 10;
			int next = 0;
			for (int childCol = 0; childCol < 7; childCol++)
			{
				int childRow = findNextOpenRow(childCol);
				if (childRow != -1)
				{
					gameBoard[childRow][childCol] = oppositePlayer(player);
					numMoves++;
					int childScore = expandMaxNodePlayer(player, whichTurn - 1, lowScore, childRow, childCol);
					if (childScore < cameFromScore) {
						gameBoard[childRow][childCol] = FourInARowConstants.NONE;
						numMoves--;
						return childScore;
					}
					else if (childScore < lowScore)
					{
						lowScore = childScore;
						next = 1;
					}
					else if (childScore == lowScore)
					{
						next++;	// count moves tied for the best score
					}
					gameBoard[childRow][childCol] = FourInARowConstants.NONE;
					numMoves--;
				}
			}
			// For example, three replies at -1 give -1 - 3 = -4.
			lowScore -= next;
		}	
		return lowScore;
	}	
	
	/**
	 * Scores each open column with a min node at depth moveDepth - 1 and keeps every column that
	 * shares the best score. The running best is passed down so replies can stop early. When no
	 * column is open, plyPositions stays all -1 and -1 is returned.
	 */
	private int calculateMovePlayer(int player, int moveDepth)
	{
		int bestPlay = MINIMAX_MIN - moveDepth - 10;
		int plays = 0, move = 0;
		int[] plyPositions = {-1, -1, -1, -1, -1, -1, -1};
		
		for (int nextPly = 0; nextPly < 7; nextPly++)
		{
			int row = findNextOpenRow(nextPly);
			if (row != -1)
			{
				gameBoard[row][nextPly] = player;
				numMoves++;
				int score = expandMinNodePlayer(player, moveDepth - 1, bestPlay, row, nextPly);

				if (score > bestPlay) {
					plyPositions = new int[]{-1, -1, -1, -1, -1, -1, -1};
					bestPlay = score;
					plays = 1;
					plyPositions[0] = nextPly;
				}
				else if (score == bestPlay)
				{
					plyPositions[plays] = nextPly;
					plays++;
				}

				gameBoard[row][nextPly] = FourInARowConstants.NONE;
				numMoves--;
			}
		}
		if (plays > 1)
		{
			// Uniform pick among ties: columns 2, 3 and 4 give plays = 3 and an index from 0 to 2.
			move = random.nextInt(plays) % plays;
			return plyPositions[move];
		}
		else
		{
			return plyPositions[0];
		}		
	}
	
	/**
	 * Writes the piece and reports its cell to the listener, leaving numMoves unchanged;
	 * noEmptyRow is called when no column was found.
	 */
	public void makeComputerMove(int player, int depth)
	{
		int nextMove = calculateMovePlayer(player, depth);
		int row = (nextMove == -1) ? -1 : findNextOpenRow(nextMove);
		if (row != -1)
		{
			gameBoard[row][nextMove] = player;
			_moveListener.executeMove(row, nextMove);
		}
		else
		{
			_moveListener.noEmptyRow();
		}
	}	
	
	/**
	 * Row 5 is the bottom, so this returns the lowest empty row, or -1 when the column is full.
	 */
	public int findNextOpenRow(int whichColumn)
	{
		for (int row = 5; row >= 0; row--)
		{
			if (gameBoard[row][whichColumn] == FourInARowConstants.NONE)
			{
				return row;
			}
		}
		return -1;
	}
	
	/**
	 * Cells absent from savedData keep their current values.
	 */
	public void setLastSavedData(GameBoardData[] savedData)
	{
		numMoves = 0;
		for (int i = 0; i < savedData.length; i++)
		{			
			gameBoard[savedData[i].row][savedData[i].column] = savedData[i].player;			
			if (savedData[i].player != FourInARowConstants.NONE)
			{
				numMoves++;
			}
			Log.d("GameLogic", "   data[i].row " + savedData[i].row + " data[i].column " + savedData[i].column + " player " + savedData[i].player + "  " + gameBoard[savedData[i].row][savedData[i].column]);
		}
	}

	
	public int getTypeOfWinningLine()
	{
		return _line;
	}
	
	public int getStartingRowOfWinning()
	{
		return _startRow;
	}
	
	public int getStartingColumnOfWinning()
	{
		return _startColumn;
	}
	
	public int getEndingRowOfWinning()
	{
		return _endRow;
	}
	
	public int getEndingColumnOfWinning()
	{
		return _endColumn;
	}
	
	/**
	 * Steps from (row, col) toward (endRow, endCol), stopping before the end cell and skipping
	 * cells off the board. Each step is -1, 0 or 1 per axis, so both ends must lie on one straight
	 * line the same number of steps apart. At the fourth matching piece in a row it records the
	 * run and stops.
	 */
	private boolean checkFourStartRow(int row, int endRow, int col, int endCol, int player)
	{
		int rowIncr = 0, colIncr = 0;
		
		if (row > endRow)
		{
			rowIncr = -1;
		}
		else if (row < endRow)
		{
			rowIncr = 1;
		}
		
		
		if (col > endCol)
		{
			colIncr = -1;
		}
		else if (col < endCol)
		{
			colIncr = 1;
		}
		
		int inAFourCount = 0;
		
		int rowIndex;
		for (rowIndex = row; rowIndex != endRow || col != endCol; rowIndex += rowIncr, col += colIncr)
		{			
			if (rowIndex < 0 || col < 0 || rowIndex >= 6 || col >= 7)
			{
				continue;
			}
			if (gameBoard[rowIndex][col] == player)
			{
				if (inAFourCount == 0)
				{
					_startRow = rowIndex;
					_startColumn = col;
				}
				inAFourCount++;
			}
			else
				inAFourCount = 0;
			
			if (inAFourCount == 4)
			{
				_endRow = rowIndex;
				_endColumn = col;
				// Rows grow downward, so a start row above the end row means the run went
				// down-right.
				if (_startRow == _endRow && _startColumn != _endColumn)
				{
					_line = HORIZONTAL_LINE;
				}
				else if (_startRow < _endRow && _startColumn != _endColumn)
				{
					_line = DIAGONAL_LINE;
				}
				else if (_startRow != _endRow && _startColumn == _endColumn)
				{
					_line = VERTICAL_LINE;
				}
				else if (_startRow > _endRow && _startColumn != _endColumn)
				{
					_line = REVERSE_DIAGONAL_LINE;
				}
				break;
			}
		}

		if (inAFourCount == 4)
		{
			return true;
		}
		else
		{
			return false;
		}	
	}

	public void resetBoard(Move m)
	{
		resetGameBoard();
		if(m != null)
		{
			gameBoard[m.row][m.column] = m.player;
			numMoves = 1;
		}
	}
	
	/**
	 * Checks the down-right diagonal, up-right diagonal, row and column through (r, c), three
	 * cells each side. For (5, 3) the row scan covers columns 0 to 6, and the column scan covers
	 * rows 2 to 8, skipping rows 6 to 8.
	 */
	public boolean checkForWinRow(int r, int c, int player)
	{
		boolean isMoveAWin = false;
		
		if (checkFourStartRow(r - 3, r + 4, c - 3, c + 4, player))
		{
			isMoveAWin = true;
		}
		else if (checkFourStartRow(r + 3, r - 4, c - 3, c + 4, player))
		{
			isMoveAWin = true;
		}
		else if (checkFourStartRow(r, r, c - 3, c + 4, player))
		{
			isMoveAWin = true;
		}
		else if (checkFourStartRow(r - 3, r + 4, c, c, player))
		{
			isMoveAWin = true;
		}
		return isMoveAWin;
	}	
}
