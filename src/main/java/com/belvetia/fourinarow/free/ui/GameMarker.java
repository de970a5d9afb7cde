package com.belvetia.fourinarow.free.ui;

/**
 * A marker interface for pieces in the game.
 */
public interface GameMarker {

}
