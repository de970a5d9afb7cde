/*
 * Keeps game state in one private SQLite database behind a shared instance. The Moves table serves
 * as undo history, whose last row GameLogic.undo removes; GameBoard holds saved cells, and
 * Player_details holds one row of scores and the saved flag. getInstance opens the database and
 * creates missing tables on first use; closeDatabase and deleteDatabase drop the instance so the
 * next call reopens it. Each method checks the database is open and catches exceptions, falling
 * back to 0 or null.
 */
package com.belvetia.fourinarow.free.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.belvetia.fourinarow.free.ai.Move;

public class PersistGame
{
	/**
	 * Null until the first getInstance call, and again after closeDatabase or deleteDatabase.
	 */
	public static PersistGame objPersistGame;
	private Context _context;
	private SQLiteDatabase _database = null;
	
	public static final int SAVE_GAME_BOARD =  0;
	public static final int SAVE_MOVES =  1;
	public static final int SAVE_PLAYER_DETAILS =  2;
	
	private static final String GAMEBOARD_DATABASE = "GAMEBOARD_DATABASE";
	private static final String MOVES_TABLE = "Moves";
	private static final String GAME_BOARD_TABLE = "GameBoard";
	private static final String PLAYER_DETAILS_TABLE = "Player_details";	
	
	
	/**
	 * Built with the first Context passed; later calls return it and ignore their argument.
	 */
	public static PersistGame getInstance(Context c)
	{
		if(objPersistGame == null)
		{
			objPersistGame = new PersistGame(c);
		}
		return objPersistGame;
	}
	/**
	 * If _database is already null, close throws, the catch swallows it, and the shared instance
	 * stays set.
	 */
	public void closeDatabase()
	{
		try
		{
			_database.close();
			_database = null;
			objPersistGame = null;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	private PersistGame(Context context)
	{
		_context = context;
		openDataBase();
	}
	
	/**
	 * IF NOT EXISTS keeps data from earlier runs. If opening throws, _database stays null, and the
	 * other methods then do nothing and return their defaults.
	 */
	private void openDataBase()
	{
		try 
		{
			
			_database = _context.openOrCreateDatabase(GAMEBOARD_DATABASE, Context.MODE_PRIVATE, null);		
			String query = "CREATE TABLE IF NOT EXISTS " + MOVES_TABLE + " (MoveId integer primary key autoincrement, PieceRow integer, PieceColumn integer, Player integer);";
	    	_database.execSQL(query);
	    	query = "CREATE TABLE IF NOT EXISTS " + GAME_BOARD_TABLE + " (PieceRow integer, PieceCol integer, Player integer);";
	    	_database.execSQL(query);
	    	query = "CREATE TABLE IF NOT EXISTS " + PLAYER_DETAILS_TABLE + " (PlayerOneScore integer, PlayerTwoScore integer, IsGameSave integer, FirstPlayedPlayer integer);";
	    	_database.execSQL(query);
		} 		
		catch (Exception e) 
		{
			e.printStackTrace();
			Log.e("Exception", "in openDataBase" + e.toString());			
		}		
	}	
	
	/**
	 * Clearing first keeps at most one row. Quoted values are stored as integers by the columns'
	 * integer affinity, and isGameSaved is written as 1 or 0.
	 */
	public void insertPlayerDetails(PlayerDetails pDtls, int type)
	{		
		try
		{
	    	if(_database != null && _database.isOpen() == true)
		    {
	    		String updateQuery = "DELETE from " + PLAYER_DETAILS_TABLE + ";";
		    	_database.execSQL(updateQuery);	
		    	
		    	String insertQuery = "INSERT INTO " + PLAYER_DETAILS_TABLE + "(PlayerOneScore, PlayerTwoScore, IsGameSave, FirstPlayedPlayer) VALUES ('" + pDtls.playerOneScore + '\''  + "," + '\'' + pDtls.playerTwoScore + '\'' + "," + '\'' + ((pDtls.isGameSaved == true) ? 1 : 0 ) + '\'' + "," + '\'' + pDtls.firstTurnPlayer + '\'' + ");";	    	    	
		    	_database.execSQL(insertQuery);		    		    	
		    }
		}
		catch (Exception e)
		{
				e.printStackTrace();
		} 
	}
	
	/**
	 * With no WHERE clause this changes every row, normally just one; an empty table stores
	 * nothing. Returns 0 whatever happens.
	 */
	public int updatePlayerDetails(int playerOneScore, int playerTwoScore, int firstTurnPlayer, int type)
	{		
		int numOfRowsAffected = 0;
		try
		{
			if(_database != null && _database.isOpen() == true)
	    	{
				String updateQuery = "UPDATE " + PLAYER_DETAILS_TABLE + " set FirstPlayedPlayer" + '=' + '\'' + firstTurnPlayer + '\'' + ", PlayerOneScore='" + playerOneScore + '\'' + ", PlayerTwoScore='" + playerTwoScore + '\'' + ";";	    	
    		    	_database.execSQL(updateQuery);
	    	}  	
		}
		catch (Exception e)
		{
				e.printStackTrace();
		}
		return numOfRowsAffected;
	
	}
	
	/**
	 * Maps IsGameSave 1 to true. Returns null when the table is empty, the database is not open,
	 * or reading throws.
	 */
	public PlayerDetails getPlayerDetails(int type)
	{
		Cursor c = null;
		PlayerDetails data = null;		
		if(_database != null)
		{			
			try
			{
				if(_database.isOpen() == true)
				{					
					c = _database.query(PLAYER_DETAILS_TABLE, null, null, null, null, null, null, null);
					if(c != null)
					{						
						data = new PlayerDetails();
						if(c.moveToFirst() == true)
						{
							int PlayerOneScore = c.getColumnIndex("PlayerOneScore");
							int	PlayerTwoScore = c.getColumnIndex("PlayerTwoScore");
							int IsGameSave = c.getColumnIndex("IsGameSave");
							int firstTurnPlayer = c.getColumnIndex("FirstPlayedPlayer");
							
							data.playerOneScore = c.getInt(PlayerOneScore);
							data.firstTurnPlayer = c.getInt(firstTurnPlayer);
							data.playerTwoScore = c.getInt(PlayerTwoScore);
								
							int save = c.getInt(IsGameSave);
							if(save == 1)
								data.isGameSaved = true;
							else
								data.isGameSaved = false;								
							
						}
						else
						{
							data = null;
						}
					}	
						c.close();
				}
			}
			catch(Exception e)
			{
				data = null;
				e.printStackTrace();
			}
			
		}
		return data;
	}	
	
	/**
	 * MoveId comes from autoincrement, so ids grow with each insert. Returns 0; the id is read
	 * back only through getMove.
	 */
	public int insertMove(Move moveData)
	{
		int moveid = 0;
		
		try 
		{
			if(_database != null && _database.isOpen() == true)
			{
									
				String insertQuery = "INSERT INTO " + MOVES_TABLE + "(PieceRow, PieceColumn, Player) VALUES ('" + moveData.row + "','" + moveData.column + "','" + moveData.player+ "');";
				_database.execSQL(insertQuery);
	
				
			}			
		} 
		catch (Exception e)
		{			
			e.printStackTrace();
		}
		return moveid;
	}
	
	
	/**
	 * Inserting the same cell twice leaves two rows, and getGameBoard returns both. Returns 0.
	 */
	public long insertBoardPiece(GameBoardData data)
	{
		long rowid = 0;
		
		try 
		{
			if(_database != null && _database.isOpen() == true)
			{							
				String insertQuery = "INSERT INTO " + GAME_BOARD_TABLE + "(PieceRow, PieceCol, Player) VALUES ('" + data.row + "','" + data.column + "','" + data.player + "');";												
				_database.execSQL(insertQuery);				
			}			
		} 
		catch (Exception e)
		{	
			Log.e("LOG1", " Exception in insert piece " + e.toString());
			e.printStackTrace();
		}
		
		return rowid;
	}
	
	/**
	 * Reports 1 whenever the statement runs without error, even if no row matched the cell.
	 */
	public int updatePiece(int row, int column, int player, int task)
	{		
		int rowsAffected = 0;
		try 
		{
			if(_database != null && _database.isOpen() == true)
	    	{		
				String updateQuery = "UPDATE " + GAME_BOARD_TABLE + " set Player='" + player + "' WHERE PieceRow='" + row + "' AND PieceCol='" + column + "';"; 
   				_database.execSQL(updateQuery);
   				rowsAffected = 1;
	    	}  	
		}	
		catch (Exception e) 
		{
			Log.e("LOG1", " Exception in update piece " + e.toString());
			e.printStackTrace();
		}
		
		return rowsAffected;
	}
	
	/**
	 * Array size comes from the cursor count, in cursor order. Returns null when the table is
	 * empty, the database is closed, or reading throws.
	 */
	public GameBoardData [] getGameBoard()
	{
		Cursor c = null;
		GameBoardData[] data = null;
		if(_database != null)
		{			
			try
			{
				if(_database.isOpen() == true)
				{
					
					c = _database.query(GAME_BOARD_TABLE, null, null, null, null, null, null, null);
					if(c != null)
					{
						int size = c.getCount();
						if (size > 0) 
						{
							data = new GameBoardData[size];
	
							if (c.moveToFirst() == true)
							{
								int fromRow = c.getColumnIndex("PieceRow");
								int fromCol = c.getColumnIndex("PieceCol");
								int player = c.getColumnIndex("Player");
								
								int i = 0;
								do
								{										
									data[i] = new GameBoardData();
									data[i].column = c
											.getInt(fromCol);
									data[i].row = c.getInt(fromRow);
									data[i].player = c.getInt(player);
									i++;
									
								} while (c.moveToNext() == true);
							} 
							else 
							{
								data = null;
							}
	
						}
						c.close();
					}
				}
			}
			catch(Exception e)
			{
				data = null;
				Log.e("LOG1", " exception in getGameBoard " + e.toString());
				e.printStackTrace();
			}
		}
		return data;
	}
	
	/**
	 * Any error is ignored and yields 0.
	 */
	public int getNumOfMoves()
	{	
		Cursor c = null;
		int numOfMoves = 0;		
		if(_database != null)		
		{			
			try
			{
				if(_database.isOpen() == true)
				{
					c =_database.query(MOVES_TABLE, null, null, null, null, null, null, null);
					if(c != null)
					{
						numOfMoves = c.getCount();
						c.close();						
					}
				}	
			}
			catch(Exception e)
			{				
			}
		}
		return numOfMoves;
	}
	
	/**
	 * Returns the cursor's last row, MoveId included, or null when the table is empty;
	 * GameLogic.undo treats that row as the move to take back.
	 */
	public Move getMove()
	{	
		Cursor c = null;
		Move data = null;		
		if(_database != null)		
		{			
			try
			{
				if(_database.isOpen() == true)
				{
					c =_database.query(MOVES_TABLE, null, null, null, null, null, null, null);
					if(c != null)
					{
						if (c.moveToLast() == true)
						{
							data = new Move();
							
							int moveid = c.getColumnIndex("MoveId");
							int fromRow = c.getColumnIndex("PieceRow");
							int fromCol = c.getColumnIndex("PieceColumn");
							int player = c.getColumnIndex("Player");
							
							data.moveId = c.getInt(moveid);
							data.row = c.getInt(fromRow);
							data.column = c.getInt(fromCol);
							data.player = c.getInt(player);
						}
						c.close();						
					}
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		return data;
	}
	
	
	
	/**
	 * An id with no matching row changes nothing.
	 */
	public void deleteMove(int moveid)
	{
		try
		{
			if(_database != null && _database.isOpen() == true)
	    	{
				String updateQuery = "DELETE from " + MOVES_TABLE + " where MoveId='" + moveid + "';";	    
				_database.execSQL(updateQuery);
	    	}  	
		}
		catch (Exception e)
		{
				e.printStackTrace();
		}
	}
	
	/**
	 * Player_details is kept, so scores survive a reset.
	 */
	public void resetDatabase()
	{	
		try
		{
			deleteTableBoard();
			deleteTableMoves();
		}
		catch (Exception e)
		{
				e.printStackTrace();
		}	
	}
	
	
	/**
	 * Only the rows are deleted; the tables remain. The database is closed and the shared instance
	 * dropped.
	 */
	public void deleteDatabase()
	{	
		try
		{
			deleteTableBoard();
			deleteTableMoves();
			deleteTablePlayerDetails();
			if(_database != null && _database.isOpen()){
				_database.close();
			}
			_database = null;
			objPersistGame = null;
		}
		catch (Exception e)
		{
				e.printStackTrace();
		}	
	}
	
	public void deleteTableBoard()
	{	
		try
		{
			if(_database != null && _database.isOpen() == true){				
				String updateQuery = "DELETE from " + GAME_BOARD_TABLE + ";";
				_database.execSQL(updateQuery);
			}
		}
		catch (Exception e){
				e.printStackTrace();
		}
	}
	
	public void deleteTableMoves()
	{	
		try
		{
			if(_database != null && _database.isOpen() == true){
				String updateQuery = "DELETE from " + MOVES_TABLE + ";";
				_database.execSQL(updateQuery);
			}
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}
	
	public void deleteTablePlayerDetails()
	{	
		try
		{			
			if(_database != null && _database.isOpen() == true){
				String updateQuery = "DELETE from " + PLAYER_DETAILS_TABLE + ";";
				_database.execSQL(updateQuery);
			}
		}
		catch (Exception e){
				e.printStackTrace();
		}	
	}	
}
