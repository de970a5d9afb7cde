package app.game.data;

/**
 * Plain holder of the stored settings: player names, level, first move, sound, piece style and
 * player type, with no logic.
 */
public class GamePreferences
{
    public int gameInterface;
    public String firstPlayerName;
    public String secondPlayerName;
    public int gameLevel;
    public int firstMove;
    public int soundOption;
    public int playerType;
}
