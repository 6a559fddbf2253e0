/*
 * Runnable that flips guess4Tile3 and sets its background to green, yellow or grey by comparing
 * the fourth-row letter at index with the answer.
 */
package com.rentavik.wordle;

import android.animation.ObjectAnimator;

import androidx.core.content.res.ResourcesCompat;

import sex.games.words.search.R;

/**
 * Flips guess4Tile3 and colours it from the fourth-row letter at index against the answer.
 */
public final class Guess4FlipTile3 implements Runnable {
    public final ObjectAnimator animator;
    public final FiveLetter letter;
    public final int index;

    public Guess4FlipTile3(FiveLetter letterImpl, ObjectAnimator objectAnimator, int idx) {
        this.letter = letterImpl;
        this.animator = objectAnimator;
        this.index = idx;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Retargeting on each run allows one animator to be shared between tiles.
        this.animator.setTarget(this.letter.guess4Tile3);
        this.animator.start();
        // Answer CRANE, guess letter E at index 3: E is present, but the answer has N at index 3,
        // so the tile turns yellow.
        if (this.letter.answerLetters.contains(this.letter.guess4Letters.get(this.index))) {
            if (this.letter.answerLetters.get(this.index).equals(this.letter.guess4Letters.get(this.index))) {
                this.letter.guess4Tile3.setBackground(ResourcesCompat.getDrawable(this.letter.getResources(), R.drawable.green_square, null));
                return;
            } else {
                this.letter.guess4Tile3.setBackground(ResourcesCompat.getDrawable(this.letter.getResources(), R.drawable.yellow_square, null));
                return;
            }
        }
        // Reached only when the letter is missing from the answer.
        this.letter.guess4Tile3.setBackground(ResourcesCompat.getDrawable(this.letter.getResources(), R.drawable.grey_square, null));
    }
}
