package com.rentavik.wordle;

import android.graphics.Color;

/**
 * Runnable posted once the flips of guess row 1 are over: turns the letter of tile index white so
 * it reads on its coloured square.
 */
public final class Guess1RevealTile implements Runnable {
    public final FiveLetter letter;

    public final int index;

    public Guess1RevealTile(FiveLetter letter, int index) {
        this.letter = letter;
        this.index = index;
    }

    @Override
    public final void run() {
        // tiles[0] is guess row 1; an index outside that row's array throws.
        letter.tiles[0][index].setTextColor(Color.WHITE);
    }
}
