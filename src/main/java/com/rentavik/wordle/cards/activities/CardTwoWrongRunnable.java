package com.rentavik.wordle.cards.activities;

import android.media.MediaPlayer;

import sex.games.words.search.R;

/**
 * Wrong-tap feedback for card two: a shake with vibration and a fail sound, played with a new
 * player each time that is released when it has played.
 */
public final class CardTwoWrongRunnable implements Runnable {
    public final CardTwoLetterClickListener clickListener;

    public CardTwoWrongRunnable(CardTwoLetterClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        try {
            clickListener.activity.shakeCard(1);
            MediaPlayer fail = MediaPlayer.create(clickListener.activity, R.raw.game_fail_sound);
            fail.start();
            fail.setOnCompletionListener(MediaPlayer::release);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
