/*
 * Plays a tap sound and then sends the fragment's Activity a back press.
 */
package app.cardfind.click;

import android.media.MediaPlayer;
import android.view.View;

import sex.games.words.search.R;

public final class WordCardBackClickListener implements View.OnClickListener {

    public final WordCardFragment gameFragment;

    public WordCardBackClickListener(WordCardFragment gameFragment) {
        this.gameFragment = gameFragment;
    }

    @Override
    public final void onClick(View view) {
        try {
            // The sound and the back press sit in separate try blocks, so a failing sound still
            // lets the back press run; this player releases itself when finished.
            MediaPlayer mp = MediaPlayer.create(gameFragment.getActivity(), R.raw.tap);
            mp.start();
            mp.setOnCompletionListener(MediaPlayer::release);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            gameFragment.getActivity().onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
