/*
 * Runnable that starts a flip on guess3Tile2 and colours it from the third-row letter at index,
 * giving green for a positional match, yellow for presence elsewhere and grey otherwise.
 */
package com.rentavik.wordle;

import android.animation.ObjectAnimator;

import androidx.core.content.res.ResourcesCompat;

import sex.games.words.search.R;

/**
 * Flips guess3Tile2 and colours it by comparing the guessed letter at index with the answer.
 */
public final class Guess3FlipTile2 implements Runnable {
    public final ObjectAnimator animator;
    public final FiveLetter letter;
    public final int index;

    public Guess3FlipTile2(FiveLetter letterImpl, ObjectAnimator objectAnimator, int idx) {
        this.letter = letterImpl;
        this.animator = objectAnimator;
        this.index = idx;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The background is set right after start, not when the animation ends, so the colour
        // changes as the flip begins.
        this.animator.setTarget(this.letter.guess3Tile2);
        this.animator.start();
        // With answer CRANE and guess letter A at index 2, A is in the answer and the answer also
        // has A at index 2, so the tile turns green.
        if (this.letter.answerLetters.contains(this.letter.guess3Letters.get(this.index))) {
            if (this.letter.answerLetters.get(this.index).equals(this.letter.guess3Letters.get(this.index))) {
                this.letter.guess3Tile2.setBackground(ResourcesCompat.getDrawable(this.letter.getResources(), R.drawable.green_square, null));
                return;
            } else {
                this.letter.guess3Tile2.setBackground(ResourcesCompat.getDrawable(this.letter.getResources(), R.drawable.yellow_square, null));
                return;
            }
        }
        // Letters not in answerLetters fall through to grey.
        this.letter.guess3Tile2.setBackground(ResourcesCompat.getDrawable(this.letter.getResources(), R.drawable.grey_square, null));
    }
}
