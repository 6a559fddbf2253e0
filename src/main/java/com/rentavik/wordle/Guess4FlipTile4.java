package com.rentavik.wordle;

import android.animation.ObjectAnimator;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import sex.games.words.search.R;

/**
 * Runnable that flips tile 4 of guess row 4 and colours it. index picks the letter from
 * guess4Letters and answerLetters, so it must be a valid position in both lists or get throws.
 */
public final class Guess4FlipTile4 implements Runnable {
    public final FiveLetter letter;

    public final ObjectAnimator animator;

    public final int index;

    public Guess4FlipTile4(FiveLetter letter, ObjectAnimator animator, int index) {
        this.letter = letter;
        this.animator = animator;
        this.index = index;
    }

    @Override
    public final void run() {
        TextView textView = letter.guess4Tile4;
        // The animator is aimed at this tile before start, so an animator passed to other
        // runnables flips this view here.
        animator.setTarget(textView);
        animator.start();

        // Grey when the letter is nowhere in the answer. Otherwise green for a same-position match
        // and yellow for any other occurrence.
        if (letter.answerLetters.contains(letter.guess4Letters.get(index))) {
            if (letter.answerLetters.get(index).equals(letter.guess4Letters.get(index))) {
                letter.guess4Tile4.setBackground(ResourcesCompat.getDrawable(letter.getResources(), R.drawable.green_square, null));
            } else {
                // Example: answer letters S,M,I,L,E and guess letter S at index 4 give yellow,
                // since position 4 holds E.
                letter.guess4Tile4.setBackground(ResourcesCompat.getDrawable(letter.getResources(), R.drawable.yellow_square, null));
            }
        } else {
            // The if-else sets exactly one background per run, right after the flip has been
            // started.
            letter.guess4Tile4.setBackground(ResourcesCompat.getDrawable(letter.getResources(), R.drawable.grey_square, null));
        }
    }
}
