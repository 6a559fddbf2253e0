package com.rentavik.wordle;

import android.graphics.Color;

/**
 * Runnable posted once the flips of guess row 4 are over: turns the letter of tile index white so
 * it reads on its coloured square.
 */
public final class Guess4RevealTile implements Runnable {
    public final FiveLetter letter;

    public final int index;

    public Guess4RevealTile(FiveLetter letter, int index) {
        this.letter = letter;
        this.index = index;
    }

    @Override
    public final void run() {
        // tiles[3] holds guess row 4; an index beyond that row throws.
        letter.tiles[3][index].setTextColor(Color.WHITE);
    }
}
