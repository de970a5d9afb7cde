/*
 * Holds one move's cell and player; loadLastMove also fills moveId, its Moves table key.
 */
package app.game.logic;

public class Move {
    public int moveId;
    public int row;
    public int column;
    public int player;

    public Move(int row, int column, int player){
        this.row = row;
        this.column = column;
        this.player = player;
    }

    public Move(){

    }
}
