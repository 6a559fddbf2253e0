package com.rentavik.wordle;

import android.animation.ObjectAnimator;

import androidx.core.content.res.ResourcesCompat;

import sex.games.words.search.R;

/**
 * Flips thirdRowTile3 and colours it by comparing the guessed letter at index with the answer.
 */
public final class ColorTileRunnableE implements Runnable {
    public final ObjectAnimator animator;
    public final FiveLetter letter;
    public final int index;

    public ColorTileRunnableE(FiveLetter letterImpl, ObjectAnimator objectAnimator, int idx) {
        this.letter = letterImpl;
        this.animator = objectAnimator;
        this.index = idx;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.animator.setTarget(this.letter.thirdRowTile3);
        this.animator.start();
        // A letter missing from answerLetters skips both branches and ends grey; index must be
        // valid for both lists or get throws.
        if (this.letter.answerLetters.contains(this.letter.thirdRowLetters.get(this.index))) {
            // Equal letters at the same index mean green; present elsewhere means yellow, with no
            // count of repeated letters.
            if (this.letter.answerLetters.get(this.index).equals(this.letter.thirdRowLetters.get(this.index))) {
                this.letter.thirdRowTile3.setBackground(ResourcesCompat.getDrawable(this.letter.getResources(), R.drawable.green_square, null));
                return;
            } else {
                this.letter.thirdRowTile3.setBackground(ResourcesCompat.getDrawable(this.letter.getResources(), R.drawable.yellow_square, null));
                return;
            }
        }
        this.letter.thirdRowTile3.setBackground(ResourcesCompat.getDrawable(this.letter.getResources(), R.drawable.grey_square, null));
    }
}
