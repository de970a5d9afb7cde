/*
 * Holds the values kept in Player_details: both scores, the save flag and first player.
 */
package app.game.data;

public class GameSave
{
    public int playerOneScore;
    public int playerTwoScore;
    public boolean gameSaved;
    public int firstPlayedPlayer;
}
