package com.rentavik.wordle.cards.activities;

import android.media.MediaPlayer;

import sex.games.words.search.R;

/**
 * Plays the confetti animation and a celebration sound after the last pair of the round is found.
 */
public final class CardSixPopperRunnable implements Runnable {
    public final CardSixClickListener clickListener;

    public CardSixPopperRunnable(CardSixClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        try {
            clickListener.activity.popperView.playAnimation();
            // A new player is created on every run and released when it has played; only
            // IllegalStateException is handled.
            MediaPlayer popperPlayer = MediaPlayer.create(clickListener.activity, R.raw.successold);
            popperPlayer.start();
            popperPlayer.setOnCompletionListener(MediaPlayer::release);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }
}
