package com.rentavik.wordle.cards.activities;

import android.content.Intent;

/**
 * Runs 150 ms after a tap on the image card: opens the picture pairs game and lets the card be
 * tapped again.
 */
public final class ImageCardClickRunnable implements Runnable {

    public final ImageCardClickListener clickListener;

    public ImageCardClickRunnable(ImageCardClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        try {
            // Re-enabled first, so the card can be tapped again even if starting the activity
            // throws.
            clickListener.activity.imageCard.setEnabled(true);
            clickListener.activity.startActivity(new Intent(clickListener.activity, CardFindActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
