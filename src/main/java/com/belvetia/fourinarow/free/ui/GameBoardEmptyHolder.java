/*
 * Declares a package-private class with no fields, methods or declared constructors.
 */
package com.belvetia.fourinarow.free.ui;

class GameBoardEmptyHolder {
}
