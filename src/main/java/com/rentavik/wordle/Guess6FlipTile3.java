/*
 * Runnable that turns one sixth-row tile green when its guessed letter matches the answer at the
 * same index, yellow when the letter occurs elsewhere in the answer, and grey when it is absent.
 */
package com.rentavik.wordle;

import android.animation.ObjectAnimator;

import androidx.core.content.res.ResourcesCompat;

import sex.games.words.search.R;

/**
 * Flips one tile of the sixth row (guess6Tile3) and colours it from the guessed letter at index
 * compared with the answer.
 */
public final class Guess6FlipTile3 implements Runnable {
    public final ObjectAnimator animator;
    public final FiveLetter letter;
    public final int index;

    public Guess6FlipTile3(FiveLetter letterImpl, ObjectAnimator objectAnimator, int idx) {
        this.letter = letterImpl;
        this.animator = objectAnimator;
        this.index = idx;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Retargeting lets one animator be reused across tiles; the background is set at once, not
        // when the flip finishes.
        this.animator.setTarget(this.letter.guess6Tile3);
        this.animator.start();
        // Presence is tested before position, e.g. answer CRANE: guessed A at index 2 gives green,
        // E at index 2 gives yellow, Z gives grey.
        if (this.letter.answerLetters.contains(this.letter.guess6Letters.get(this.index))) {
            if (this.letter.answerLetters.get(this.index).equals(this.letter.guess6Letters.get(this.index))) {
                this.letter.guess6Tile3.setBackground(ResourcesCompat.getDrawable(this.letter.getResources(), R.drawable.green_square, null));
                return;
            } else {
                this.letter.guess6Tile3.setBackground(ResourcesCompat.getDrawable(this.letter.getResources(), R.drawable.yellow_square, null));
                return;
            }
        }
        this.letter.guess6Tile3.setBackground(ResourcesCompat.getDrawable(this.letter.getResources(), R.drawable.grey_square, null));
    }
}
