/*
 * Keeps game preferences in a private SQLite database as name/value rows in a Preferences table,
 * behind one shared instance. getInstance builds the instance on first use and opens or creates
 * the database at that point; close drops both, so the next getInstance reopens the file.
 * savePreferences writes one row per GamePreferences field as text, and each update method
 * rewrites the value of one named row. loadPreferences reads every row back and parses the numeric
 * fields to int. Every public method catches its own exceptions, and each save or update method
 * returns true.
 */
package app.game.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class PreferencesDatabase {
	
	/**
	 * The Singleton database access instance
	 */
	public static PreferencesDatabase instance = null;
	
	/**
	 * The reference to sqlite database .
	 */
	private SQLiteDatabase database;
	
	/**
	 * The app context
	 */
	private Context context;
	
	/**
	 * Instantiates a new preferences database.
	 *
	 * @param context the Context
	 */
	private PreferencesDatabase(Context context) {
		this.context = context;
		openDatabase();
	}
	
	/**
	 * Gets the single instance of PreferencesDatabase.
	 *
	 * @return single instance of PreferencesDatabase
	 */
	public static PreferencesDatabase getInstance(Context context) {
		// The first caller's context is the one kept; later calls get the same instance whatever
		// context they pass.
		if(instance == null) {
			instance = new PreferencesDatabase(context);
		}
		
		return instance;
	}

	/**
	 * Open database .
	 */
	private void openDatabase()
	{
		try
		{
		    	// MODE_PRIVATE keeps the file to this app. A failure here or in the table creation
		    	// is only logged, so database may stay null or lack the table; later methods then
		    	// throw inside their own try blocks and change nothing.
		    	database=context.openOrCreateDatabase("PLAYER_DATABASE", Context.MODE_PRIVATE, null);
		    	// The table has no key or unique constraint, so the same FieldName can appear on
		    	// several rows.
		    	database.execSQL("CREATE TABLE IF NOT EXISTS Preferences (FieldName VARCHAR, FieldValue VARCHAR);");
		}
		catch(Exception e)
		{
		    e.printStackTrace();
		    Log.e("Exception", "in openDataBase" + e.toString());
		}
	  
	}// end of opendatabase
	
	/**
	 * After this, getInstance builds a fresh instance and reopens the file; a second close in a
	 * row finds database null.
	 */
	public void close() {
		database.close();
		database = null;
		instance = null;
	}

	/**
	 * Save the preferences.
	 *
	 * @param preferences the GamePreferences object containing the data to persist 
	 * @return true, if successful
	 */
	public boolean savePreferences(GamePreferences preferences){
	    try{
	    	if (database.isOpen() && (preferences != null)) {
	    		String firstPlayerName = preferences.firstPlayerName;
	    		String secondPlayerName = preferences.secondPlayerName;
	    		// Integer fields become text through + "", so gameLevel 3 is stored as "3", which
	    		// loadPreferences turns back with Integer.parseInt.
	    		String gameLevel = preferences.gameLevel + "";
	    		String firstMove = preferences.firstMove + "";
	    		String soundOption = preferences.soundOption + "";
	    		
	    		String gameInterface = preferences.gameInterface + "";
	    		String playerType = preferences.playerType + "";

	    		// Each call adds seven new rows rather than replacing old ones, so after two saves
	    		// every name appears twice.
	    		String query = "INSERT INTO Preferences(FieldName, FieldValue) VALUES ('Player1Name', ?);";
	    		database.execSQL(query, new Object[] { firstPlayerName });
	    		query = "INSERT INTO Preferences(FieldName, FieldValue) VALUES ('Player2Name', ?);";
	    		database.execSQL(query, new Object[] { secondPlayerName });
	    		query = "INSERT INTO Preferences(FieldName, FieldValue) VALUES ('GameLevel', ?);";
	    		database.execSQL(query, new Object[] { gameLevel });
	    		query = "INSERT INTO Preferences(FieldName, FieldValue) VALUES ('FirstMove', ?);";
	    		database.execSQL(query, new Object[] { firstMove });
	    		query = "INSERT INTO Preferences(FieldName, FieldValue) VALUES ('SoundOption', ?);";
	    		database.execSQL(query, new Object[] { soundOption });
	    		query = "INSERT INTO Preferences(FieldName, FieldValue) VALUES ('GameInterface', ?);";
	    		database.execSQL(query, new Object[] { gameInterface });
	    		query = "INSERT INTO Preferences(FieldName, FieldValue) VALUES ('PlayerType', ?);";
	    		database.execSQL(query, new Object[] { playerType });
	    	} //end of if
	  
	    }
	    catch(Exception e){
	    	e.printStackTrace();
	    	Log.e("Exception", " in insert value " + e.toString());
	    }
	    // Returns true even when the database is closed, preferences is null or an insert threw.
	    return true;
	}
	
	/**
	 * Rewrites every row named Player1Name; if savePreferences has never run, there is no such row
	 * and nothing changes. A null name, a closed database or an SQL failure is ignored, and the
	 * result is true in every case. The update methods below follow the same pattern for their own
	 * field names.
	 */
	public boolean updatePlayer1Name(String name) {
		try {
			if ((name != null) && database.isOpen()) {
				String query = "UPDATE Preferences set FieldValue=? WHERE FieldName='Player1Name';";
				database.execSQL(query, new Object[] { name });
			}
		} catch (Exception e) {}
		return true;
	}
	
	public boolean updatePlayer2Name(String name) {
		try {
			if ((name != null) && database.isOpen()) {
				String query = "UPDATE Preferences set FieldValue=? WHERE FieldName='Player2Name';";
				database.execSQL(query, new Object[] { name });
			}
		} catch (Exception e) {}
		return true;
	}
	
	/**
	 * Stored exactly as given, so it must be a decimal integer string or loadPreferences stops at
	 * this row; the same holds for the move, option, interface and player type updates.
	 */
	public boolean updateGameLevel(String level) {
		try {
			if ((level != null) && database.isOpen()) {
				String query = "UPDATE Preferences set FieldValue=? WHERE FieldName='GameLevel';";
				database.execSQL(query, new Object[] { level });
			}
		} catch (Exception e) {}
		return true;
	}
	
	public boolean updateFirstMove(String move) {
		try {
			if ((move != null) && database.isOpen()) {
				String query = "UPDATE Preferences set FieldValue=? WHERE FieldName='FirstMove';";
				database.execSQL(query, new Object[] { move });
			}
		} catch (Exception e) {}
		return true;
	}
	
	public boolean updateSoundOption(String option) {
		try {
			if ((option != null) && database.isOpen()) {
				String query = "UPDATE Preferences set FieldValue=? WHERE FieldName='SoundOption';";
				database.execSQL(query, new Object[] { option });
			}
		} catch (Exception e) {}
		return true;
	}
	
	public boolean updateGameInterface(String gameInterface) {
		try {
			if ((gameInterface != null) && database.isOpen()) {
				String query = "UPDATE Preferences set FieldValue=? WHERE FieldName='GameInterface';";
				database.execSQL(query, new Object[] { gameInterface });
			}
		} catch (Exception e) {}
		return true;
	}
	
	public boolean updatePlayerType(String playerType) {
		try {
			if ((playerType != null) && database.isOpen()) {
				String query = "UPDATE Preferences set FieldValue=? WHERE FieldName='PlayerType';";
				database.execSQL(query, new Object[] { playerType });
			}
		} catch (Exception e) {}
		return true;
	}
	
	/**
	 * Returns null when the database is closed, the table is empty, or the query throws before the
	 * first row is read. Otherwise it returns a GamePreferences holding the fields whose rows were
	 * found. Rows are applied in cursor order, so when a name occurs on several rows the last one
	 * read wins, and unknown names are skipped.
	 */
	public GamePreferences loadPreferences() {
		
		GamePreferences preferences = null;
		
	    try {
	    	if (database.isOpen()) {
	    		// Null columns and clauses select every column of every row, in no fixed order.
	    		Cursor curSor = database.query("Preferences", null, null, null, null, null, null);

		    	if(curSor != null ){
			    	if(curSor.moveToFirst()){
			    		
				    	// The indexes are looked up once and reused for every row.
				    	int fieldName=curSor.getColumnIndex("FieldName");
				    	int fieldValue=curSor.getColumnIndex("FieldValue");	    	
			 
				      	if(curSor.moveToFirst()){
				      		// preferences is created only if a row exists, so an empty table returns
				      		// null and callers fall back to defaults.
				      		preferences = new GamePreferences(); 
				      		
				      		do{
				      			String name = curSor.getString(fieldName);
				      			// A row whose FieldName is NULL makes name.equals throw, which
				      			// ends the loop just as a parse failure does.
				      			if (name.equals("Player1Name")) {
				      				preferences.firstPlayerName = curSor.getString(fieldValue);
				      			} else if (name.equals("Player2Name")) {
				      				preferences.secondPlayerName = curSor.getString(fieldValue);
				      			} else if (name.equals("GameLevel")) {
				      				// A non-numeric value throws NumberFormatException, which ends
				      				// the loop. The preferences filled in so far are still returned.
				      				preferences.gameLevel = Integer.parseInt(curSor.getString(fieldValue));
				      			} else if (name.equals("FirstMove")) {
				      				preferences.firstMove = Integer.parseInt(curSor.getString(fieldValue));
				      			} else if (name.equals("SoundOption")) {
				      				preferences.soundOption = Integer.parseInt(curSor.getString(fieldValue));
				      			} else if (name.equals("GameInterface")) {
				      				preferences.gameInterface = Integer.parseInt(curSor.getString(fieldValue));
				      			} else if (name.equals("PlayerType")) {
				      				preferences.playerType = Integer.parseInt(curSor.getString(fieldValue));
				      			}
				      		} while (curSor.moveToNext());
				      	}
			    	}
			    	curSor.close();
		    	}
	    	}
		}
	    catch(Exception e) {
	    	e.printStackTrace();
	    	Log.e("Exception", "in get value " + e.toString());
	    }

	    return preferences;
	}

}
