/*
 * Keeps the game's saved state in one private SQLite database and hands it out through a single
 * shared instance. Moves keeps the dropped pieces in insertion order with an autoincrement id,
 * GameBoard is a snapshot of occupied cells, and Player_details holds one row of scores, the save
 * flag and who moved first. The reading and writing methods check that the connection is open and
 * catch their own exceptions, so a failure shows up as null, zero or no change rather than a
 * thrown error. close and resetAndClose drop the shared instance, so the next getInstance call
 * opens the database again.
 */
package app.game.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.game.logic.Move;

public class GameDatabase{

    /**
     * Null until openDatabase succeeds and again after close or resetAndClose; the data methods
     * test it first and do nothing while it is null.
     */
    private SQLiteDatabase db = null;
    private Context context = null;
    /**
     * Reset to null by close and resetAndClose, which is what makes the next getInstance build a
     * new connection.
     */
    public static GameDatabase instance = null;

    /* Singleton. */
    private GameDatabase(Context context) {
        this.context = context;
        openDatabase();
    }

    /**
     * Only the first call's context is used; later calls get the same object whatever context they
     * pass, until instance is set back to null.
     */
    public static GameDatabase getInstance(Context context) {

        if (instance == null) {
            instance = new GameDatabase(context);
        }

        return instance;
    }

    // Init the DB
    private void openDatabase() {

        try {
            // MODE_PRIVATE keeps the file to this app, and an existing file is opened with its
            // rows intact.
            this.db = context.openOrCreateDatabase("GAMEBOARD_DATABASE",
                Context.MODE_PRIVATE, null);

            // The column names differ between tables: Moves uses PieceColumn while GameBoard uses
            // PieceCol, and the loaders below look them up by these exact names. IF NOT EXISTS
            // leaves tables and rows from earlier runs untouched.
            db.execSQL("CREATE TABLE IF NOT EXISTS Moves (MoveId integer primary key autoincrement, PieceRow integer, PieceColumn integer, Player integer);");

            db.execSQL("CREATE TABLE IF NOT EXISTS GameBoard (PieceRow integer, PieceCol integer, Player integer);");

            db.execSQL("CREATE TABLE IF NOT EXISTS Player_details (PlayerOneScore integer, PlayerTwoScore integer, IsGameSave integer, FirstPlayedPlayer integer);");

        } catch (Exception e) {

            // If opening or table creation fails the error is only logged; db may then stay null,
            // and the data methods act as if nothing were stored.
            e.printStackTrace();
            Log.e("Exception", "in openDataBase" + e.toString());
        }

    }

    public int updateScores(int scorePlayerOne, int scorePlayerTwo, int firstPlayedPlayer, int type) {
        int result = 0;
        try {
            if( this.db != null && this.db.isOpen() ) {
                // No WHERE clause, so every row of Player_details is updated; savePlayerDetails
                // keeps it at one row, and on an empty table nothing changes. The numbers are
                // written as quoted text, which SQLite's integer column affinity stores back as
                // integers.
                String query = "UPDATE Player_details set FirstPlayedPlayer='" + firstPlayedPlayer + "', PlayerOneScore='"
                        + scorePlayerOne + "', PlayerTwoScore='" + scorePlayerTwo + "';";
                this.db.execSQL(query);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public int insertMove(Move move ) {

        try {
            if( this.db != null && this.db.isOpen() ) {
                // MoveId is left out so SQLite assigns the next autoincrement key; the move's own
                // moveId field is not written.
                String query = "INSERT INTO Moves(PieceRow, PieceColumn, Player) VALUES ('"
                        + move.row + "','" + move.column + "','" + move.player + "');";
                this.db.execSQL(query);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Appends one row per call, so inserting the same cell twice stores two rows and
     * loadBoardPieces returns both.
     */
    public long insertBoardPiece(BoardPiece piece) {

        try {
            if( this.db != null && this.db.isOpen() ) {
                String query = "INSERT INTO GameBoard(PieceRow, PieceCol, Player) VALUES ('"
                        + piece.row + "','"
                        + piece.column + "','"
                        + piece.player + "');";
                this.db.execSQL(query);
            }
        } catch (Exception e) {
            Log.e( "LOG1"," Exception in insert piece " + e.toString());
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Clearing instance lets the next getInstance open a fresh connection; the tables keep their
     * rows.
     */
    public void close() {
        try {
            this.db.close();
            this.db = null;
            instance = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void deleteMove(int moveId) {
        try {
            if( this.db != null && this.db.isOpen() ) {
                // An id with no matching row deletes nothing and raises no error.
                String query = "DELETE from Moves where MoveId='" + moveId + "';";
                this.db.execSQL(query);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void savePlayerDetails(GameSave gameSave, int type) {

        try {
            if( this.db != null && this.db.isOpen() ) {
                // Deleting first keeps Player_details at exactly one row, the row that
                // updateScores changes and loadPlayerDetails reads.
                String query = "DELETE from Player_details;";
                this.db.execSQL(query);

                // gameSaved is stored as 1 or 0; loadPlayerDetails reads 1 as true and any other
                // value as false.
                query = "INSERT INTO Player_details(PlayerOneScore, PlayerTwoScore, IsGameSave, FirstPlayedPlayer) VALUES ("
                        + '\'' + gameSave.playerOneScore + '\'' + "," + '\'' + gameSave.playerTwoScore + '\'' + "," + '\'' + ((gameSave.gameSaved) ? 1 : 0) + '\'' + "," + '\'' + gameSave.firstPlayedPlayer + '\'' + ");";
                this.db.execSQL(query);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* Load detail items from the database. */
    public GameSave loadPlayerDetails(int type) {

        // Stays null when the connection is missing or closed, when the table has no row, or when
        // the read throws; otherwise it becomes a GameSave built from the first row.
        GameSave gameSave = null;
        Cursor cursor;

        if( this.db != null ) {
            try {
                if ( this.db.isOpen()) {

                    String table = "Player_details";
                    cursor = this.db.query(table, null, null, null, null, null, null, null);
                    if (cursor != null) {

                        gameSave = new GameSave();
                        // Only the first row is read, which is the single row savePlayerDetails
                        // leaves behind.
                        if (cursor.moveToFirst()) {

                            /* Get column indices. */
                            int playerOneScoreCol = cursor.getColumnIndex("PlayerOneScore");
                            int playerTwoScoreCol = cursor.getColumnIndex("PlayerTwoScore");
                            int isGameSaveCol = cursor.getColumnIndex("IsGameSave");
                            int firstPlayedPlayerCol = cursor.getColumnIndex("FirstPlayedPlayer");

                            gameSave.playerOneScore = cursor.getInt(playerOneScoreCol);
                            gameSave.firstPlayedPlayer = cursor.getInt(firstPlayedPlayerCol);
                            gameSave.playerTwoScore = cursor.getInt(playerTwoScoreCol);
                            if (cursor.getInt(isGameSaveCol) == 1) {
                                gameSave.gameSaved = true;
                            } else {
                                gameSave.gameSaved = false;
                            }
                        } else {
                            // An empty table means nothing was saved, so the caller gets null
                            // instead of a zero-filled GameSave.
                            gameSave = null;
                        }
                    }
                    cursor.close();
                }
            } catch (Exception e) {
                /* A failed read yields no save. */
                gameSave = null;
                e.printStackTrace();
            }
        }
        return gameSave;
    }

    /**
     * Empties all three tables before closing, so a later getInstance reopens the same file with
     * empty tables. Each clear call checks the connection itself, so an already closed database
     * skips the deletes but still has its fields reset.
     */
    public void resetAndClose() {
        /* RESET DATABASE. */
        try {
            clearBoard();
            clearMoves();
            clearPlayerDetails();
            if (this.db != null && this.db.isOpen())
                this.db.close();
            this.db = null;
            instance = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every stored piece while leaving Moves and Player_details alone.
     */
    public void clearBoard() {

        try {
            if( this.db != null && this.db.isOpen() ) {
                String query = "DELETE from GameBoard;";
                this.db.execSQL(query);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties the move history; SQLite keeps its autoincrement counter across a DELETE, so new
     * MoveIds continue past the highest one used.
     */
    public void clearMoves() {

        try {
            if( this.db != null && this.db.isOpen() ) {
                String query = "DELETE from Moves;";
                this.db.execSQL(query);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearPlayerDetails() {
        try {
            if( this.db != null && this.db.isOpen() ) {
                String query = "DELETE from Player_details;";
                this.db.execSQL(query);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public BoardPiece[] loadBoardPieces() {

        Cursor cursor;
        // Stays null for a missing or closed connection, an empty GameBoard table or a failed
        // read, so callers must check it before handing it to GameLogic.loadBoard.
        BoardPiece[] data = null;

        if( this.db != null ) {
            try {
                if ( this.db.isOpen()) {

                    String table = "GameBoard";
                    cursor = this.db.query(table, null, null, null, null, null, null, null);
                    if (cursor != null) {

                        // The array is sized from the row count up front and filled in cursor
                        // order, one BoardPiece per row; e.g. three stored pieces give a
                        // three-element array and i ends at 3.
                        int count = cursor.getCount();
                        if (count > 0) {

                            data = new BoardPiece[count];
                            if (cursor.moveToFirst()) {

                                /* Get column indices. */
                                int rowCol = cursor.getColumnIndex("PieceRow");
                                int colCol = cursor.getColumnIndex("PieceCol");
                                int playerCol = cursor.getColumnIndex("Player");
                                int i = 0;

                                do {
                                    data[i] = new BoardPiece();
                                    data[i].column = cursor.getInt(colCol);
                                    data[i].row = cursor.getInt(rowCol);
                                    data[i].player = cursor.getInt(playerCol);
                                    i++;
                                } while (cursor.moveToNext());

                            } else {
                                data = null;
                            }
                        }

                        cursor.close();
                    }
                }
            } catch (Exception e) {
                /* A failed read yields no pieces. */
                data = null;
                Log.e( "LOG1", " exception in getGameBoard " + e.toString());
                e.printStackTrace();
            }
        }

        return data;
    }

    public Move loadLastMove()
    {
        // Takes the last row the cursor returns as the newest move and includes its MoveId so
        // deleteMove can remove exactly that row; stays null when Moves is empty or unreadable.
        Move move = null;
        Cursor cursor;

        if( this.db != null ) {
            try {
                if ( this.db.isOpen() ){

                    String table = "Moves";
                    cursor = this.db.query(table, null, null, null, null, null, null, null);
                    if (cursor != null) {

                        if (cursor.moveToLast()) {

                            move = new Move();

                            int moveIdCol = cursor.getColumnIndex("MoveId");
                            int pieceRowCol = cursor.getColumnIndex("PieceRow");
                            int pieceColCol = cursor.getColumnIndex("PieceColumn");
                            int playerCol = cursor.getColumnIndex("Player");

                            move.moveId = cursor.getInt(moveIdCol);
                            move.row = cursor.getInt(pieceRowCol);
                            move.column = cursor.getInt(pieceColCol);
                            move.player = cursor.getInt(playerCol);
                        }

                        cursor.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return move;
    }

    public int countMoves() {
        // Counts the rows of Moves by querying them all; a closed connection or any exception
        // leaves the answer at 0.
        int count = 0;
        Cursor cursor = null;
        if( this.db != null ) {
            try {
                if(this.db.isOpen()) {
                    cursor = this.db.query("Moves", null, null, null, null, null, null, null);
                    if (cursor != null) {

                        count = cursor.getCount();
                        cursor.close();
                    }
                }
            }catch(Exception e){}
        }

        return count;
    }

    /**
     * Resets board and move history together but keeps the scores in Player_details.
     */
    public void clearBoardAndMoves() {

        try {
            clearBoard();
            clearMoves();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
