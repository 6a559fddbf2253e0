/*
 * Runnable that makes the FiveLetter result panel and backdrop visible, then slides the panel in
 * with the push_up_in animation.
 */
package com.rentavik.wordle;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import sex.games.words.search.R;

public final class Guess6Result implements Runnable {
    public final FiveLetter letter;

    public Guess6Result(FiveLetter letterImpl) {
        this.letter = letterImpl;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.letter.resultPanel.setVisibility(View.VISIBLE);
        this.letter.resultBackdrop.setVisibility(View.VISIBLE);
        // Visibility is set before the animation starts so the sliding panel is drawn.
        Animation animation = AnimationUtils.loadAnimation(this.letter, R.anim.push_up_in);
        this.letter.resultPanel.startAnimation(animation);
    }
}
