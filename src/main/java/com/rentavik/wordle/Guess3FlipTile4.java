/*
 * Runnable that animates guess3Tile4 and paints it green, yellow or grey from the third-row letter
 * at index compared with answerLetters, reusing the animator passed in.
 */
package com.rentavik.wordle;

import android.animation.ObjectAnimator;

import androidx.core.content.res.ResourcesCompat;

import sex.games.words.search.R;

/**
 * Flips guess3Tile4 and colours it from the third-row letter at index against the answer.
 */
public final class Guess3FlipTile4 implements Runnable {
    public final ObjectAnimator animator;
    public final FiveLetter letter;
    public final int index;

    public Guess3FlipTile4(FiveLetter letterImpl, ObjectAnimator objectAnimator, int idx) {
        this.letter = letterImpl;
        this.animator = objectAnimator;
        this.index = idx;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Target is set before start so this tile, not the previous one, is the one that flips.
        this.animator.setTarget(this.letter.guess3Tile4);
        this.animator.start();
        // answer CRANE, guess letter T at index 4: T is absent, so both branches are skipped and
        // the tile ends grey.
        if (this.letter.answerLetters.contains(this.letter.guess3Letters.get(this.index))) {
            if (this.letter.answerLetters.get(this.index).equals(this.letter.guess3Letters.get(this.index))) {
                this.letter.guess3Tile4.setBackground(ResourcesCompat.getDrawable(this.letter.getResources(), R.drawable.green_square, null));
                return;
            } else {
                this.letter.guess3Tile4.setBackground(ResourcesCompat.getDrawable(this.letter.getResources(), R.drawable.yellow_square, null));
                return;
            }
        }
        // Only letters absent from the answer end up grey.
        this.letter.guess3Tile4.setBackground(ResourcesCompat.getDrawable(this.letter.getResources(), R.drawable.grey_square, null));
    }
}
