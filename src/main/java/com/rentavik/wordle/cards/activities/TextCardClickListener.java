/*
 * Handles a tap on the text card. It plays the tap sound with a player that releases itself when
 * done, then disables the card so further taps are ignored and starts a 300 ms scale-up. After 150
 * ms it posts TextCardClickRunnable with this listener on a handler bound to the clicking thread's
 * looper.
 */
package com.rentavik.wordle.cards.activities;

import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;

import sex.games.words.search.R;

public final class TextCardClickListener implements View.OnClickListener {

    public final CardHomeActivity activity;

    public TextCardClickListener(CardHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        MediaPlayer tap = null;
        try {
            tap = MediaPlayer.create(activity, R.raw.tap);
            tap.start();
            tap.setOnCompletionListener(MediaPlayer::release);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            activity.textCard.setEnabled(false);
            activity.textCard.animate().scaleX(1.1f).scaleY(1.1f).setDuration(300);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final Handler handler = new Handler();
        handler.postDelayed(new TextCardClickRunnable(this), 150);
    }

}
