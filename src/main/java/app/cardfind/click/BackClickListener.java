/*
 * Handles the back control: plays a tap sound, then makes the hosting activity go back. Each step
 * has its own catch, so a failed sound never blocks navigation.
 */
package app.cardfind.click;

import android.media.MediaPlayer;
import android.view.View;

import com.rentavik.wordle.cards.CardFindFragment;

import sex.games.words.search.R;

public final class BackClickListener implements View.OnClickListener {
    public final CardFindFragment fragment;

    public BackClickListener(CardFindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        try {
            MediaPlayer mp = MediaPlayer.create(fragment.getActivity(), R.raw.tap);
            mp.start();
            // Each tap creates a new player, so this one is released once its sound completes.
            mp.setOnCompletionListener(MediaPlayer::release);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            fragment.getActivity().onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
