package com.rentavik.wordle;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import sex.games.words.search.R;

/**
 * Makes the slide-up panel and its background visible and slides the panel in with push_up_in.
 */
public final class ShowBoardPushUpSecond implements Runnable {
    public final FiveLetter letter;

    public ShowBoardPushUpSecond(FiveLetter letterImpl) {
        this.letter = letterImpl;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The panel has to be visible before startAnimation, or the slide-in plays on a hidden
        // view.
        this.letter.slideUpPanel.setVisibility(View.VISIBLE);
        this.letter.panelBackground.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(this.letter, R.anim.push_up_in);
        this.letter.slideUpPanel.startAnimation(animation);
    }
}
