package com.rentavik.wordle;

import android.animation.ObjectAnimator;

import androidx.core.content.res.ResourcesCompat;

import sex.games.words.search.R;

/**
 * Flips sixthRowTile5 and colours it from the sixth-row letter at index against the answer.
 */
public final class ColorTileRunnableV implements Runnable {
    public final ObjectAnimator animator;
    public final FiveLetter letter;
    public final int index;

    public ColorTileRunnableV(FiveLetter letterImpl, ObjectAnimator objectAnimator, int idx) {
        this.letter = letterImpl;
        this.animator = objectAnimator;
        this.index = idx;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.animator.setTarget(this.letter.sixthRowTile5);
        this.animator.start();
        // Containment is tested before position, so grey is reached only when the letter appears
        // nowhere in answerLetters.
        if (this.letter.answerLetters.contains(this.letter.sixthRowLetters.get(this.index))) {
            // Exact match at index gives green; otherwise yellow, even when every copy of that
            // letter is already matched elsewhere.
            if (this.letter.answerLetters.get(this.index).equals(this.letter.sixthRowLetters.get(this.index))) {
                this.letter.sixthRowTile5.setBackground(ResourcesCompat.getDrawable(this.letter.getResources(), R.drawable.green_square, null));
                return;
            } else {
                this.letter.sixthRowTile5.setBackground(ResourcesCompat.getDrawable(this.letter.getResources(), R.drawable.yellow_square, null));
                return;
            }
        }
        this.letter.sixthRowTile5.setBackground(ResourcesCompat.getDrawable(this.letter.getResources(), R.drawable.grey_square, null));
    }
}
