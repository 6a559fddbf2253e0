/*
 * Runnable that reveals the FiveLetter result panel with its backdrop and animates the panel
 * upward into view using push_up_in.
 */
package com.rentavik.wordle;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import sex.games.words.search.R;

public final class LossResult implements Runnable {
    public final FiveLetter letter;

    public LossResult(FiveLetter letterImpl) {
        this.letter = letterImpl;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.letter.resultPanel.setVisibility(View.VISIBLE);
        this.letter.resultBackdrop.setVisibility(View.VISIBLE);
        // FiveLetter acts as the Context from which the animation resource is loaded.
        Animation animation = AnimationUtils.loadAnimation(this.letter, R.anim.push_up_in);
        this.letter.resultPanel.startAnimation(animation);
    }
}
