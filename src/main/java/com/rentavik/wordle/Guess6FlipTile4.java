/*
 * Runnable that starts the flip of guess6Tile4 and colours it from the sixth-row letter at index:
 * green for a match in place, yellow for presence elsewhere, grey for absence.
 */
package com.rentavik.wordle;

import android.animation.ObjectAnimator;

import androidx.core.content.res.ResourcesCompat;

import sex.games.words.search.R;

/**
 * Flips guess6Tile4 and colours it from the sixth-row letter at index against the answer.
 */
public final class Guess6FlipTile4 implements Runnable {
    public final ObjectAnimator animator;
    public final FiveLetter letter;
    public final int index;

    public Guess6FlipTile4(FiveLetter letterImpl, ObjectAnimator objectAnimator, int idx) {
        this.letter = letterImpl;
        this.animator = objectAnimator;
        this.index = idx;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The target is reset before start so the shared animator flips this tile.
        this.animator.setTarget(this.letter.guess6Tile4);
        this.animator.start();
        // answer CRANE, guess letter E at index 4: E is present and matches the answer at index 4,
        // so green.
        if (this.letter.answerLetters.contains(this.letter.guess6Letters.get(this.index))) {
            if (this.letter.answerLetters.get(this.index).equals(this.letter.guess6Letters.get(this.index))) {
                this.letter.guess6Tile4.setBackground(ResourcesCompat.getDrawable(this.letter.getResources(), R.drawable.green_square, null));
                return;
            } else {
                this.letter.guess6Tile4.setBackground(ResourcesCompat.getDrawable(this.letter.getResources(), R.drawable.yellow_square, null));
                return;
            }
        }
        // Grey is the fall-through for letters not in the answer.
        this.letter.guess6Tile4.setBackground(ResourcesCompat.getDrawable(this.letter.getResources(), R.drawable.grey_square, null));
    }
}
