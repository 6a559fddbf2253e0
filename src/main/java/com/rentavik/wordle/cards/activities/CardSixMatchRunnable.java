/*
 * Posted 700 ms after a match that involves card six: it pulses position 5 and the pair's first
 * card, then plays a freshly created success player. The pulse calls have their own try block, so
 * a failure there does not stop the sound.
 */
package com.rentavik.wordle.cards.activities;

import android.media.MediaPlayer;

import sex.games.words.search.R;

public final class CardSixMatchRunnable implements Runnable {
    public final CardSixClickListener clickListener;

    public CardSixMatchRunnable(CardSixClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        try {
            clickListener.activity.pulseCard(5);
            // matchedCardPosition is read when this runs, not when the runnable was posted.
            clickListener.activity.pulseCard(clickListener.activity.matchedCardPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // A null field, left by an earlier failed create, means no sound.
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
