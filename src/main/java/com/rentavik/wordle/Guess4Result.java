/*
 * Runnable that reveals the result panel over its backdrop, then slides the panel in.
 */
package com.rentavik.wordle;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import sex.games.words.search.R;

public final class Guess4Result implements Runnable {
    public final FiveLetter letter;

    public Guess4Result(FiveLetter letter) {
        this.letter = letter;
    }

    @Override
    public final void run() {
        FiveLetter fiveLetter = letter;
        fiveLetter.resultPanel.setVisibility(View.VISIBLE);
        fiveLetter.resultBackdrop.setVisibility(View.VISIBLE);

        // Visibility is set before the animation starts so the slide-in can be seen; FiveLetter is
        // the Context used to load it.
        Animation push_up_in = AnimationUtils.loadAnimation(fiveLetter, R.anim.push_up_in);
        fiveLetter.resultPanel.startAnimation(push_up_in);
    }
}
