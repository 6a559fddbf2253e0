/*
 * Runnable that starts the flip of guess4Tile1 and picks its square drawable from the fourth-row
 * letter at index: green when in place, yellow when elsewhere, grey when absent.
 */
package com.rentavik.wordle;

import android.animation.ObjectAnimator;

import androidx.core.content.res.ResourcesCompat;

import sex.games.words.search.R;

/**
 * Flips guess4Tile1 and colours it from the fourth-row letter at index against the answer.
 */
public final class Guess4FlipTile1 implements Runnable {
    public final ObjectAnimator animator;
    public final FiveLetter letter;
    public final int index;

    public Guess4FlipTile1(FiveLetter letterImpl, ObjectAnimator objectAnimator, int idx) {
        this.letter = letterImpl;
        this.animator = objectAnimator;
        this.index = idx;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Retargeting the animator here lets one instance flip each tile in turn.
        this.animator.setTarget(this.letter.guess4Tile1);
        this.animator.start();
        // answer CRANE, guess letter N at index 1: N is present but the answer has R at index 1,
        // so yellow.
        if (this.letter.answerLetters.contains(this.letter.guess4Letters.get(this.index))) {
            if (this.letter.answerLetters.get(this.index).equals(this.letter.guess4Letters.get(this.index))) {
                this.letter.guess4Tile1.setBackground(ResourcesCompat.getDrawable(this.letter.getResources(), R.drawable.green_square, null));
                return;
            } else {
                this.letter.guess4Tile1.setBackground(ResourcesCompat.getDrawable(this.letter.getResources(), R.drawable.yellow_square, null));
                return;
            }
        }
        // Fall-through for letters not found anywhere in the answer.
        this.letter.guess4Tile1.setBackground(ResourcesCompat.getDrawable(this.letter.getResources(), R.drawable.grey_square, null));
    }
}
