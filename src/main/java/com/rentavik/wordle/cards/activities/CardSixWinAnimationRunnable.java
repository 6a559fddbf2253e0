/*
 * Posted 900 ms after the tap on the sixth card that completes the word, ahead of the new-round
 * runnable the same listener posts at 2000 ms.
 */
package com.rentavik.wordle.cards.activities;

import android.media.MediaPlayer;

import sex.games.words.search.R;

/**
 * Win feedback for card six: starts winAnimation (playAnimation) and plays a one-off success sound.
 */
public final class CardSixWinAnimationRunnable implements Runnable {
    public final CardSixLetterClickListener clickListener;

    public CardSixWinAnimationRunnable(CardSixLetterClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        try {
            clickListener.activity.winAnimation.playAnimation();
            MediaPlayer successSound = MediaPlayer.create(clickListener.activity, R.raw.successold);
            successSound.start();
            // The player is local, not the activity's successSound, so only this completion
            // callback releases it.
            successSound.setOnCompletionListener(MediaPlayer::release);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
