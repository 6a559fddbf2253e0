/*
 * Runnable that flips guess3Tile3 and colours it by testing the third-row letter at index first
 * for presence in the answer and then for a match in place.
 */
package com.rentavik.wordle;

import android.animation.ObjectAnimator;

import androidx.core.content.res.ResourcesCompat;

import sex.games.words.search.R;

/**
 * Flips guess3Tile3 and colours it from the third-row letter at index against the answer.
 */
public final class Guess3FlipTile3 implements Runnable {
    public final ObjectAnimator animator;
    public final FiveLetter letter;
    public final int index;

    public Guess3FlipTile3(FiveLetter letterImpl, ObjectAnimator objectAnimator, int idx) {
        this.letter = letterImpl;
        this.animator = objectAnimator;
        this.index = idx;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The animator is retargeted each run, so one instance can serve many tiles.
        this.animator.setTarget(this.letter.guess3Tile3);
        this.animator.start();
        // Presence uses contains and says nothing of counts, so a repeated guess letter can be
        // yellow more than once against a single answer copy.
        if (this.letter.answerLetters.contains(this.letter.guess3Letters.get(this.index))) {
            if (this.letter.answerLetters.get(this.index).equals(this.letter.guess3Letters.get(this.index))) {
                this.letter.guess3Tile3.setBackground(ResourcesCompat.getDrawable(this.letter.getResources(), R.drawable.green_square, null));
                return;
            } else {
                this.letter.guess3Tile3.setBackground(ResourcesCompat.getDrawable(this.letter.getResources(), R.drawable.yellow_square, null));
                return;
            }
        }
        // Grey is the fall-through, set only when the letter is absent.
        this.letter.guess3Tile3.setBackground(ResourcesCompat.getDrawable(this.letter.getResources(), R.drawable.grey_square, null));
    }
}
