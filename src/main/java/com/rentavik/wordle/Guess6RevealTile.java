package com.rentavik.wordle;

import android.graphics.Color;

/**
 * Runnable posted once the flips of guess row 6 are over: turns the letter of tile index white so
 * it reads on its coloured square.
 */
public final class Guess6RevealTile implements Runnable {
    public final FiveLetter letter;

    public final int index;

    public Guess6RevealTile(FiveLetter letter, int index) {
        this.letter = letter;
        this.index = index;
    }

    @Override
    public final void run() {
        // Rows of tiles count from zero, so row 5 is guess row 6. index picks the column.
        letter.tiles[5][index].setTextColor(Color.WHITE);
    }
}
