/*
 * The sound and the navigation sit in separate try blocks, so a sound that fails to play never
 * stops the move to StartActivity.
 */
package app.cardfind.click;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;

import com.rentavik.wordle.StartActivity;

import sex.games.words.search.R;

/**
 * Plays the tap sound, then opens StartActivity without a link, which shows the home screen.
 */
public final class HomeClickListener implements View.OnClickListener {
    public final ResultTextFragment fragment;

    public HomeClickListener(ResultTextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        try {
            MediaPlayer mp = MediaPlayer.create(fragment.getActivity(), R.raw.tap);
            mp.start();
            // Release on completion frees the player once the sound ends; MediaPlayer.create
            // returns null when the sound can't be loaded, and the catch absorbs the resulting
            // exception.
            mp.setOnCompletionListener(MediaPlayer::release);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The result screen's activity is not finished here, so it stays beneath the new
            // StartActivity.
            fragment.getActivity().startActivity(new Intent(fragment.getActivity(), StartActivity.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
