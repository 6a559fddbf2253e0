/*
 * Posted 700 ms after a matching tap on the sixth card, it pops card index 5 through popCard, then
 * restarts the success sound on a new player kept in the activity's shared successSound field.
 */
package com.rentavik.wordle.cards.activities;

import android.media.MediaPlayer;

import sex.games.words.search.R;

public final class CardSixCorrectRunnable implements Runnable {
    public final CardSixLetterClickListener clickListener;

    public CardSixCorrectRunnable(CardSixLetterClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        // popCard has its own try here, so a failure in it still lets the sound play.
        try {
            clickListener.activity.popCard(5);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Skipped while successSound is null; a null from MediaPlayer.create leaves the field
            // null, so later hits stay silent.
            if (clickListener.activity.successSound != null) {
                if (clickListener.activity.successSound.isPlaying()) {
                    clickListener.activity.successSound.pause();
                }
                clickListener.activity.successSound.release();
                clickListener.activity.successSound = MediaPlayer.create(clickListener.activity, R.raw.success);
                clickListener.activity.successSound.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
