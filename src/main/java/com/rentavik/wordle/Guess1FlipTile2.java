/*
 * Runnable that starts a flip animation on guess1Tile2 and sets its background at once to green,
 * yellow or grey, judged from one first-row letter against answerLetters.
 */
package com.rentavik.wordle;

import android.animation.ObjectAnimator;

import androidx.core.content.res.ResourcesCompat;

import sex.games.words.search.R;

/**
 * Flips guess1Tile2 and colours it from the first-row letter at index against the answer.
 */
public final class Guess1FlipTile2 implements Runnable {
    public final ObjectAnimator animator;
    public final FiveLetter letter;
    public final int index;

    public Guess1FlipTile2(FiveLetter letterImpl, ObjectAnimator objectAnimator, int idx) {
        this.letter = letterImpl;
        this.animator = objectAnimator;
        this.index = idx;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The animator is retargeted before it starts, so one ObjectAnimator can be passed in and
        // reused for each tile it should flip.
        this.animator.setTarget(this.letter.guess1Tile2);
        this.animator.start();
        // A letter found anywhere in the answer is green if the answer has it at the same index,
        // otherwise yellow; answer CRANE with R at index 0 gives yellow.
        if (this.letter.answerLetters.contains(this.letter.guess1Letters.get(this.index))) {
            if (this.letter.answerLetters.get(this.index).equals(this.letter.guess1Letters.get(this.index))) {
                this.letter.guess1Tile2.setBackground(ResourcesCompat.getDrawable(this.letter.getResources(), R.drawable.green_square, null));
                return;
            } else {
                this.letter.guess1Tile2.setBackground(ResourcesCompat.getDrawable(this.letter.getResources(), R.drawable.yellow_square, null));
                return;
            }
        }
        // Reached only when the guessed letter is absent from every answer position.
        this.letter.guess1Tile2.setBackground(ResourcesCompat.getDrawable(this.letter.getResources(), R.drawable.grey_square, null));
    }
}
