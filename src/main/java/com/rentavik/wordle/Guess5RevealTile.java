package com.rentavik.wordle;

import android.graphics.Color;

/**
 * Runnable posted once the flips of guess row 5 are over: turns the letter of tile index white so
 * it reads on its coloured square.
 */
public final class Guess5RevealTile implements Runnable {
    public final FiveLetter letter;

    public final int index;

    public Guess5RevealTile(FiveLetter letter, int index) {
        this.letter = letter;
        this.index = index;
    }

    @Override
    public final void run() {
        // Rows of tiles count from zero, so row 4 is guess row 5. index must be a column of that
        // row.
        letter.tiles[4][index].setTextColor(Color.WHITE);
    }
}
