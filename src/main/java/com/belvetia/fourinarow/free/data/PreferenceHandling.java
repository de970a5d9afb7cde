/*
 * Stores game settings as name/value text rows in one SQLite table and moves them to and from
 * GamePreferences objects. getInstance hands out a shared instance, which opens or creates the
 * database and table once. insertValue writes one row per setting, getGamePreferences folds all
 * rows back into one object, and each update method rewrites the value of the rows that carry one
 * field name. Updates only change rows that already exist, so insertValue must have run once
 * before any update has an effect. closeDatbase closes the connection and clears the shared
 * instance, so the next getInstance opens a new one.
 */
package com.belvetia.fourinarow.free.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class PreferenceHandling {
	/**
	 * Created on the first getInstance call and cleared by closeDatbase; until it is cleared, the
	 * Context passed on later getInstance calls is ignored.
	 */
	public static PreferenceHandling objPreferenceHandling = null;
	private static final String PREFERENCES_TABLE = "Preferences";
	/**
	 * Stays null if openDataBase fails; every public method uses it inside a try, so that case
	 * ends in the method's catch block.
	 */
	private SQLiteDatabase _database;

	private Context _context;

	private PreferenceHandling(Context ctxt) {
		_context = ctxt;
		openDataBase();

	}

	public static PreferenceHandling getInstance(Context ctxt) {
		if (objPreferenceHandling == null)
			objPreferenceHandling = new PreferenceHandling(ctxt);
		return objPreferenceHandling;
	}
	
	/**
	 * Must be the last call on this instance: afterwards _database is null, and any further call
	 * on it ends in its catch block.
	 */
	public void closeDatbase() {
		_database.close();
		_database = null;
		objPreferenceHandling = null;
	}

	/**
	 * CREATE TABLE IF NOT EXISTS lets this run for every new instance without error and keeps an
	 * existing table and its rows. The table has no key or unique constraint, so the same
	 * FieldName can appear on several rows.
	 */
	private void openDataBase() {
		try {
			// open database
			_database = _context.openOrCreateDatabase("PLAYER_DATABASE",
					Context.MODE_PRIVATE, null);
			// create table
			String createTablePlayer = "CREATE TABLE IF NOT EXISTS " + PREFERENCES_TABLE
					+ " (FieldName VARCHAR, FieldValue VARCHAR);";
			_database.execSQL(createTablePlayer);
		} catch (Exception ex) {
			ex.printStackTrace();
			Log.e("Exception", "in openDataBase" + ex.toString());
		}

	}

	/**
	 * Appends seven rows, one per setting, and deletes none. Calling it twice leaves two rows per
	 * FieldName; each update method then rewrites both, and getGamePreferences keeps whichever it
	 * reads last.
	 */
	public boolean insertValue(GamePreferences data) {

		// Never set to false, so the method returns true whether the rows were written, skipped
		// for a null argument or closed database, or cut short by an exception.
		boolean isSuccess = true;
		try {
			if (_database.isOpen() && data != null) {

				String player1Name = data.player1Name;
				String player2Name = data.player2Name;
				// Numeric settings become text by concatenation; for example, a gameLevel of 3 is
				// stored as "3" and read back with Integer.parseInt.
				String depth = data.gameLevel + "";
				String firstmove = data.firstMove + "";
				String soundOn = data.soundOption + "";
				String game_interface = data.game_interface + "";
				String playerType = data.playerOptions + "";
				String insertQuery = "";
				String fName;
				fName = "Player1Name";

				insertQuery = "INSERT INTO " + PREFERENCES_TABLE
						+ "(FieldName, FieldValue) VALUES ('" + fName + "',?);";
				// The names are bound as parameters, and appending "" turns a null name into the
				// text null rather than SQL NULL.
				_database.execSQL(insertQuery, new Object[] { player1Name + "" });
				fName = "Player2Name";

				insertQuery = "INSERT INTO " + PREFERENCES_TABLE
						+ "(FieldName, FieldValue) VALUES ('" + fName + "',?);";
				_database.execSQL(insertQuery, new Object[] { player2Name + "" });
				fName = "GameLevel";

				// The numeric values go into the SQL text as quoted literals instead of being
				// bound like the names.
				insertQuery = "INSERT INTO " + PREFERENCES_TABLE
						+ "(FieldName, FieldValue) VALUES ('" + fName + "','"
						+ depth + "');";
				_database.execSQL(insertQuery);
				fName = "FirstMove";

				insertQuery = "INSERT INTO " + PREFERENCES_TABLE
						+ "(FieldName, FieldValue) VALUES ('" + fName + "','"
						+ firstmove + "');";
				_database.execSQL(insertQuery);
				fName = "SoundOption";

				insertQuery = "INSERT INTO " + PREFERENCES_TABLE
						+ "(FieldName, FieldValue) VALUES ('" + fName + "','"
						+ soundOn + "');";
				_database.execSQL(insertQuery);
				fName = "GameInterface";
				insertQuery = "INSERT INTO " + PREFERENCES_TABLE
						+ "(FieldName, FieldValue) VALUES ('" + fName + "','" + game_interface + "');";
				_database.execSQL(insertQuery);
				fName = "PlayerType";
				insertQuery = "INSERT INTO " + PREFERENCES_TABLE
						+ "(FieldName, FieldValue) VALUES ('" + fName + "','" + playerType + "');";
				_database.execSQL(insertQuery);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			Log.e("Exception", " in insert value " + ex.toString());
		}
		return isSuccess;
	}

	/**
	 * Returns null when the database is not open, the table is empty, or an exception is thrown
	 * before the first row. Otherwise, a field with no matching row keeps the value a new
	 * GamePreferences starts with.
	 */
	public GamePreferences getGamePreferences() { 
		Cursor c = null;
		GamePreferences gamePreferences = null;
		try {
			if (_database.isOpen()) {

				String query = PREFERENCES_TABLE;
				// Reads every column of every row with no ordering, so when a FieldName repeats,
				// the row the cursor returns last sets the field.
				c = _database.query(query, null, null, null, null, null, null);

				if (c != null) {
					if (c.moveToFirst()) {
						int fieldName = c.getColumnIndex("FieldName");
						int value = c.getColumnIndex("FieldValue");
						if (c.moveToFirst()) {
							gamePreferences = new GamePreferences();
							do {

								String strFieldName = c.getString(fieldName);
								// A FieldName that matches none of the seven names is skipped.
								if (strFieldName.equals("Player1Name")) {
									gamePreferences.player1Name = c.getString(value);
								} else if (strFieldName.equals("Player2Name")) {
									gamePreferences.player2Name = c.getString(value);
								} else if (strFieldName.equals("GameLevel")) {
									// If a stored value is not a valid integer, parseInt throws
									// and the catch ends the loop, and the partly filled object is
									// still returned.
									gamePreferences.gameLevel = Integer
									.parseInt(c.getString(value));
								} else if (strFieldName.equals("FirstMove")) {
									gamePreferences.firstMove = Integer
									.parseInt(c.getString(value));
								} else if (strFieldName.equals("SoundOption")) {
									gamePreferences.soundOption = Integer
									.parseInt(c.getString(value));
								} else if (strFieldName.equals("GameInterface")) {
									gamePreferences.game_interface = Integer
									.parseInt(c.getString(value));
								} else if (strFieldName.equals("PlayerType")) {
									gamePreferences.playerOptions = Integer
									.parseInt(c.getString(value));
								}						
							} while (c.moveToNext());

						}
					}
					c.close();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			Log.e("Exception", "in get value "+ e.toString());

		}
		return gamePreferences;

	}

	/**
	 * Rewrites every row named Player1Name with the bound value. A null name skips the update, and
	 * when no such row exists nothing changes.
	 */
	public boolean updateFirstPlayerName(String name) {
		boolean isSuccess = true;
		try {
			if (name != null) {
				if (_database.isOpen()) {
					String fName = "Player1Name";
					String updateQuery = "UPDATE "	+ PREFERENCES_TABLE + " set FieldValue=?"
					+ " WHERE FieldName='" + fName + "';";
					_database.execSQL(updateQuery, new Object[] { name });

				}
			}
		} catch (Exception e) {
		}
		// The catch is empty, so the result is true even when the update failed.
		return isSuccess;
	}
	/**
	 * Same pattern as updateFirstPlayerName, for the Player2Name rows.
	 */
	public boolean updateSecondPlayerName(String name) {
		boolean isSuccess = true;
		try {
			if (name != null) {
				if (_database.isOpen()) {
					String fName = "Player2Name";
					String updateQuery = "UPDATE "	+ PREFERENCES_TABLE + " set FieldValue=?"
					+ " WHERE FieldName='" + fName + "';";
					_database.execSQL(updateQuery, new Object[] { name });

				}
			}
		} catch (Exception e) {
		}
		return isSuccess;
	}
	/**
	 * The value is stored as given, but getGamePreferences parses it with Integer.parseInt, so it
	 * must hold an integer such as "1".
	 */
	public boolean updatePlayerType(String type) {
		boolean isSuccess = true;
		try {
			if (type != null) {
				if (_database.isOpen()) {
					String fName = "PlayerType";
					String updateQuery = "UPDATE " + PREFERENCES_TABLE + " set FieldValue=?"
					+ " WHERE FieldName='" + fName + "';";
					_database.execSQL(updateQuery, new Object[] { type });
				}
			}
		} catch (Exception e) {
		}
		return isSuccess;
	}
	/**
	 * Like updatePlayerType, the move must be integer text, or the next getGamePreferences stops
	 * at this row.
	 */
	public boolean updateFirstMove(String move) {
		boolean isSuccess = true;
		try {
			if (move != null) {
				if (_database.isOpen()) {
					String fName = "FirstMove";
					String updateQuery = "UPDATE " + PREFERENCES_TABLE + " set FieldValue=?"
					+ " WHERE FieldName='" + fName + "';";
					_database.execSQL(updateQuery, new Object[] { move });
				}
			}
		} catch (Exception e) {
		}
		return isSuccess;
	}
	/**
	 * Same update pattern for GameLevel; non-integer text makes the next read stop at this row.
	 */
	public boolean updateGameLevel(String level) {
		boolean isSuccess = true;
		try {
			if (level != null) {
				if (_database.isOpen()) {
					String fName = "GameLevel";
					String updateQuery = "UPDATE " + PREFERENCES_TABLE + " set FieldValue=?"
					+ " WHERE FieldName='" + fName + "';";
					_database.execSQL(updateQuery, new Object[] { level });
				}
			}
		} catch (Exception e) {
		}
		return isSuccess;
	}
	
	/**
	 * Same update pattern for SoundOption; the text must parse as an integer on read.
	 */
	public boolean updateSoundOption(String soundOnOff) {
		boolean isSuccess = true;
		try {
			if (soundOnOff != null) {
				if (_database.isOpen()) {
					String fName = "SoundOption";
					String updateQuery = "UPDATE " + PREFERENCES_TABLE + " set FieldValue=?"
					+ " WHERE FieldName='" + fName + "';";
					_database.execSQL(updateQuery, new Object[] { soundOnOff });
				}
			}
		} catch (Exception e) {
		}
		return isSuccess;
	}
	
	/**
	 * Same update pattern for GameInterface; the text must parse as an integer on read.
	 */
	public boolean updateGameInterface(String game_interface) {
		boolean isSuccess = true;
		try {
			if (game_interface != null) {
				if (_database.isOpen()) {
					String fName = "GameInterface";
					String updateQuery = "UPDATE " + PREFERENCES_TABLE + " set FieldValue=?"
					+ " WHERE FieldName='" + fName + "';";
					_database.execSQL(updateQuery, new Object[] { game_interface });
				}
			}
		} catch (Exception e) {
		}
		return isSuccess;
	}
}
