package com.rentavik.wordle;

import android.animation.ObjectAnimator;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import sex.games.words.search.R;

/**
 * Runnable that flips tile 2 of guess row 5 and colours it. index picks the letter from
 * guess5Letters and answerLetters, so it must be a valid position in both lists or get throws.
 */
public final class Guess5FlipTile2 implements Runnable {
    public final FiveLetter letter;

    public final ObjectAnimator animator;

    public final int index;

    public Guess5FlipTile2(FiveLetter letter, ObjectAnimator animator, int index) {
        this.letter = letter;
        this.animator = animator;
        this.index = index;
    }

    @Override
    public final void run() {
        TextView textView = letter.guess5Tile2;
        // The animator is pointed at guess5Tile2 before start, so the flip runs on this tile. The
        // colour is set in the same run, so it shows as the flip begins, not when it ends.
        animator.setTarget(textView);
        animator.start();

        // Grey when the letter is nowhere in the answer. Otherwise green for a same-position match
        // and yellow for any other occurrence.
        if (letter.answerLetters.contains(letter.guess5Letters.get(index))) {
            // No count of answer letters is kept, so every out-of-place copy of a repeated guess
            // letter turns yellow.
            if (letter.answerLetters.get(index).equals(letter.guess5Letters.get(index))) {
                letter.guess5Tile2.setBackground(ResourcesCompat.getDrawable(letter.getResources(), R.drawable.green_square, null));
            } else {
                letter.guess5Tile2.setBackground(ResourcesCompat.getDrawable(letter.getResources(), R.drawable.yellow_square, null));
            }
        } else {
            letter.guess5Tile2.setBackground(ResourcesCompat.getDrawable(letter.getResources(), R.drawable.grey_square, null));
        }
    }
}
