package com.rentavik.wordle;

import android.animation.ObjectAnimator;

import androidx.core.content.res.ResourcesCompat;

import sex.games.words.search.R;

/**
 * Flips firstRowTile4 and colours it from the first-row letter at index against the answer.
 */
public final class ColorTileRunnableV2 implements Runnable {
    public final ObjectAnimator animator;
    public final FiveLetter letter;
    public final int index;

    public ColorTileRunnableV2(FiveLetter letterImpl, ObjectAnimator objectAnimator, int idx) {
        this.letter = letterImpl;
        this.animator = objectAnimator;
        this.index = idx;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.animator.setTarget(this.letter.firstRowTile4);
        this.animator.start();
        // The flip starts first, then the background is set; absence from answerLetters falls
        // through to grey.
        if (this.letter.answerLetters.contains(this.letter.firstRowLetters.get(this.index))) {
            // Exact match at index gives green; otherwise yellow, whatever the count of that
            // letter in the answer.
            if (this.letter.answerLetters.get(this.index).equals(this.letter.firstRowLetters.get(this.index))) {
                this.letter.firstRowTile4.setBackground(ResourcesCompat.getDrawable(this.letter.getResources(), R.drawable.green_square, null));
                return;
            } else {
                this.letter.firstRowTile4.setBackground(ResourcesCompat.getDrawable(this.letter.getResources(), R.drawable.yellow_square, null));
                return;
            }
        }
        this.letter.firstRowTile4.setBackground(ResourcesCompat.getDrawable(this.letter.getResources(), R.drawable.grey_square, null));
    }
}
