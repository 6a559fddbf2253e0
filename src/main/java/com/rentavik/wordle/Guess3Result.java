/*
 * Runnable that shows the FiveLetter result panel together with its backdrop, then plays the
 * push_up_in animation on the panel so it slides into view.
 */
package com.rentavik.wordle;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import sex.games.words.search.R;

public final class Guess3Result implements Runnable {
    public final FiveLetter letter;

    public Guess3Result(FiveLetter letterImpl) {
        this.letter = letterImpl;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.letter.resultPanel.setVisibility(View.VISIBLE);
        this.letter.resultBackdrop.setVisibility(View.VISIBLE);
        // The FiveLetter instance serves as the Context for loading the animation resource.
        Animation animation = AnimationUtils.loadAnimation(this.letter, R.anim.push_up_in);
        this.letter.resultPanel.startAnimation(animation);
    }
}
