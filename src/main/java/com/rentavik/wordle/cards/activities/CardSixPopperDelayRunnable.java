package com.rentavik.wordle.cards.activities;

import android.media.MediaPlayer;

import sex.games.words.search.R;

/**
 * Same steps as CardSixPopperRunnable. Both are posted for the same 900 ms moment.
 */
public final class CardSixPopperDelayRunnable implements Runnable {
    public final CardSixClickListener clickListener;

    public CardSixPopperDelayRunnable(CardSixClickListener clickListener) {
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
