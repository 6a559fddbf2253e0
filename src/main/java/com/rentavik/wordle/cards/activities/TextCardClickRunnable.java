package com.rentavik.wordle.cards.activities;

import android.content.Intent;

/**
 * Runs 150 ms after a tap on the text card: opens the letter-count chooser and lets the card be
 * tapped again.
 */
public final class TextCardClickRunnable implements Runnable {

    public final TextCardClickListener clickListener;

    public TextCardClickRunnable(TextCardClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        // An exception here is only printed, not rethrown.
        try {
            // The card is enabled again before the chooser starts, so a failed start still leaves
            // the card tappable.
            clickListener.activity.textCard.setEnabled(true);
            clickListener.activity.startActivity(new Intent(clickListener.activity, TextHomeActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
