/*
 * Posted 700 ms after a match that involves card four: it pulses position 3 and the pair's first
 * card, then plays a freshly created success player.
 */
package com.rentavik.wordle.cards.activities;

import android.media.MediaPlayer;

import sex.games.words.search.R;

public final class CardFourMatchRunnable implements Runnable {
    public final CardFourClickListener clickListener;

    public CardFourMatchRunnable(CardFourClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        clickListener.activity.pulseCard(3);
        // Uses matchedCardPosition as it stands when this runs.
        clickListener.activity.pulseCard(clickListener.activity.matchedCardPosition);

        try {
            // A null field, left by an earlier failed create, skips the sound from then on.
            if (clickListener.activity.successPlayer != null) {
                clickListener.activity.successPlayer.release();
                clickListener.activity.successPlayer = MediaPlayer.create(clickListener.activity, R.raw.success);
                clickListener.activity.successPlayer.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
