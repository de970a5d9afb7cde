package app.game.data;

/**
 * Plain holder of player names and game totals, with no logic.
 */
public class PlayerStats
{
    public int gamesPlayed;
    public String firstPlayerName;
    public String secondPlayerName;
    public int firstPlayerWins;
    public int secondPlayerWins;
    public int draws;
    public int lastMove;
}
