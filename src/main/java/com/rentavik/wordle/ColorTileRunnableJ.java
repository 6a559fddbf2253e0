package com.rentavik.wordle;

import android.animation.ObjectAnimator;

import androidx.core.content.res.ResourcesCompat;

import sex.games.words.search.R;

/**
 * Flips fourthRowTile3 and colours it from the fourth-row letter at index against the answer.
 */
public final class ColorTileRunnableJ implements Runnable {
    public final ObjectAnimator animator;
    public final FiveLetter letter;
    public final int index;

    public ColorTileRunnableJ(FiveLetter letterImpl, ObjectAnimator objectAnimator, int idx) {
        this.letter = letterImpl;
        this.animator = objectAnimator;
        this.index = idx;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.animator.setTarget(this.letter.fourthRowTile3);
        this.animator.start();
        // Containment is tested first, so grey is set only for a letter absent from answerLetters.
        if (this.letter.answerLetters.contains(this.letter.fourthRowLetters.get(this.index))) {
            // Green for the same letter at index, yellow otherwise; every copy of a repeated
            // present letter gets yellow.
            if (this.letter.answerLetters.get(this.index).equals(this.letter.fourthRowLetters.get(this.index))) {
                this.letter.fourthRowTile3.setBackground(ResourcesCompat.getDrawable(this.letter.getResources(), R.drawable.green_square, null));
                return;
            } else {
                this.letter.fourthRowTile3.setBackground(ResourcesCompat.getDrawable(this.letter.getResources(), R.drawable.yellow_square, null));
                return;
            }
        }
        this.letter.fourthRowTile3.setBackground(ResourcesCompat.getDrawable(this.letter.getResources(), R.drawable.grey_square, null));
    }
}
