/*
 * Handles a tap on the 4-letter card of TextHomeActivity. It plays the tap sound, checks the
 * stored homeData, then posts Level4ClickRunnable with this listener after 50 ms and starts the
 * bounce animation on level4Card.
 */
package com.rentavik.wordle.cards.activities;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import org.json.JSONObject;

import sex.games.words.search.R;

public final class Level4ClickListener implements View.OnClickListener {

    public final TextHomeActivity activity;

    public Level4ClickListener(TextHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        try {
            MediaPlayer tap = MediaPlayer.create(activity, R.raw.tap);
            tap.start();
            tap.setOnCompletionListener(MediaPlayer::release);
        }
        catch (Exception e) {e.printStackTrace();}
        try {
            String data = activity.prefs.getString("homeData", "");
            // A non-empty homeData is parsed as a JSON object and the result dropped. Text that is
            // not a JSON object throws JSONException, and the catch then skips the rest: no
            // delayed runnable and no bounce. Both reads use the same package-named preferences
            // file.
            if (!(data.equals(""))){
                new JSONObject(activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).getString("homeData",""));
            }
            final Handler handler = new Handler();
            handler.postDelayed(new Level4ClickRunnable(this), 50);
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.bounce_anim);
            activity.level4Card.startAnimation(animation);
        } catch (Exception e){e.printStackTrace();}
    }
}
