/*
 * Runnable that flips guess1Tile3 and colours it right after the animation starts, by checking one
 * first-row letter for presence in the answer and then for a match in position.
 */
package com.rentavik.wordle;

import android.animation.ObjectAnimator;

import androidx.core.content.res.ResourcesCompat;

import sex.games.words.search.R;

/**
 * Flips guess1Tile3 and colours it from the first-row letter at index against the answer.
 */
public final class Guess1FlipTile3 implements Runnable {
    public final ObjectAnimator animator;
    public final FiveLetter letter;
    public final int index;

    public Guess1FlipTile3(FiveLetter letterImpl, ObjectAnimator objectAnimator, int idx) {
        this.letter = letterImpl;
        this.animator = objectAnimator;
        this.index = idx;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // setTarget must come before start, otherwise the animator plays on whatever view it last
        // targeted.
        this.animator.setTarget(this.letter.guess1Tile3);
        this.animator.start();
        // contains only tests presence, so a guessed letter that appears twice is yellow at every
        // non-matching spot even if the answer holds it once.
        if (this.letter.answerLetters.contains(this.letter.guess1Letters.get(this.index))) {
            if (this.letter.answerLetters.get(this.index).equals(this.letter.guess1Letters.get(this.index))) {
                this.letter.guess1Tile3.setBackground(ResourcesCompat.getDrawable(this.letter.getResources(), R.drawable.green_square, null));
                return;
            } else {
                this.letter.guess1Tile3.setBackground(ResourcesCompat.getDrawable(this.letter.getResources(), R.drawable.yellow_square, null));
                return;
            }
        }
        // Grey is the fall-through, so no return is needed here.
        this.letter.guess1Tile3.setBackground(ResourcesCompat.getDrawable(this.letter.getResources(), R.drawable.grey_square, null));
    }
}
