/*
 * Runnable that animates guess4Tile2 and colours it from one fourth-row letter compared with
 * answerLetters, first by presence and then by position.
 */
package com.rentavik.wordle;

import android.animation.ObjectAnimator;

import androidx.core.content.res.ResourcesCompat;

import sex.games.words.search.R;

/**
 * Flips guess4Tile2 and colours it from the fourth-row letter at index against the answer.
 */
public final class Guess4FlipTile2 implements Runnable {
    public final ObjectAnimator animator;
    public final FiveLetter letter;
    public final int index;

    public Guess4FlipTile2(FiveLetter letterImpl, ObjectAnimator objectAnimator, int idx) {
        this.letter = letterImpl;
        this.animator = objectAnimator;
        this.index = idx;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // setTarget before start keeps the animation on this tile and not the last one flipped.
        this.animator.setTarget(this.letter.guess4Tile2);
        this.animator.start();
        // The check only looks at presence, so duplicate guess letters can each show yellow; the
        // background changes as the flip starts.
        if (this.letter.answerLetters.contains(this.letter.guess4Letters.get(this.index))) {
            if (this.letter.answerLetters.get(this.index).equals(this.letter.guess4Letters.get(this.index))) {
                this.letter.guess4Tile2.setBackground(ResourcesCompat.getDrawable(this.letter.getResources(), R.drawable.green_square, null));
                return;
            } else {
                this.letter.guess4Tile2.setBackground(ResourcesCompat.getDrawable(this.letter.getResources(), R.drawable.yellow_square, null));
                return;
            }
        }
        // Absent letters take the grey square.
        this.letter.guess4Tile2.setBackground(ResourcesCompat.getDrawable(this.letter.getResources(), R.drawable.grey_square, null));
    }
}
