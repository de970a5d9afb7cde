/*
 * Holds one stored board cell: its row, column and owning player.
 */
package app.game.data;

public class BoardPiece {
    public int row;
    public int column;
    public int player;
}
