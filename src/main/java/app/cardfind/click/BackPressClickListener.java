/*
 * Plays a short tap sound, then asks the guess fragment's host activity to handle a back press, as
 * if the system back key had been used.
 */
package app.cardfind.click;

import android.media.MediaPlayer;
import android.view.View;

import com.rentavik.wordle.cards.GuessFlipFragment;

import sex.games.words.search.R;

public final class BackPressClickListener implements View.OnClickListener {
    public final GuessFlipFragment guessFragment;

    public BackPressClickListener(GuessFlipFragment fragment) { this.guessFragment = fragment; }

    @Override
    public final void onClick(View view) {
        try {
            // Each tap makes its own player, which releases itself when playback completes, so no
            // player outlives its sound.
            MediaPlayer mp = MediaPlayer.create(this.guessFragment.getActivity(), R.raw.tap);
            mp.start();
            mp.setOnCompletionListener(MediaPlayer::release);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Kept in its own try so that a failed sound does not stop the back navigation.
        try {
            this.guessFragment.getActivity().onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
