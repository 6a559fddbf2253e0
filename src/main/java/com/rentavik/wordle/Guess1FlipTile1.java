/*
 * Flip step for the second tile of the first row. It points the given animator at that tile,
 * starts it, and at once sets the tile's colour from how the first-row letter at index compares
 * with the answer.
 */
package com.rentavik.wordle;

import android.animation.ObjectAnimator;

import androidx.core.content.res.ResourcesCompat;

import sex.games.words.search.R;

/**
 * Flips guess1Tile1 and colours it from the first-row letter at index against the answer.
 */
public final class Guess1FlipTile1 implements Runnable {
    public final ObjectAnimator animator;
    public final FiveLetter letter;
    public final int index;

    public Guess1FlipTile1(FiveLetter letterImpl, ObjectAnimator objectAnimator, int idx) {
        this.letter = letterImpl;
        this.animator = objectAnimator;
        this.index = idx;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The background below is set right after start, not when the animation ends.
        this.animator.setTarget(this.letter.guess1Tile1);
        this.animator.start();
        // The outer check finds the letter anywhere in the answer; with answer CRANE, a guessed R
        // at index 1 is green and an R at index 3 is yellow.
        if (this.letter.answerLetters.contains(this.letter.guess1Letters.get(this.index))) {
            // Each tile is judged on its own, so a letter repeated in the guess can turn yellow on
            // every copy even when the answer holds it once.
            if (this.letter.answerLetters.get(this.index).equals(this.letter.guess1Letters.get(this.index))) {
                this.letter.guess1Tile1.setBackground(ResourcesCompat.getDrawable(this.letter.getResources(), R.drawable.green_square, null));
                return;
            } else {
                this.letter.guess1Tile1.setBackground(ResourcesCompat.getDrawable(this.letter.getResources(), R.drawable.yellow_square, null));
                return;
            }
        }
        // Reached only when the letter is nowhere in the answer.
        this.letter.guess1Tile1.setBackground(ResourcesCompat.getDrawable(this.letter.getResources(), R.drawable.grey_square, null));
    }
}
