package app.cardfind.click;

import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;

import com.rentavik.wordle.StartActivity;

import sex.games.words.search.R;

/**
 * Plays the tap sound, then opens the same level again in StartActivity with the result screen's
 * level and word list, the way the level cards open it.
 */
public final class RetryClickListener implements View.OnClickListener {
    public final ResultTextFragment fragment;

    public RetryClickListener(ResultTextFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        try {
            MediaPlayer mp = MediaPlayer.create(fragment.getActivity(), R.raw.tap);
            mp.start();
            mp.setOnCompletionListener(MediaPlayer::release);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Intent intent = new Intent(fragment.getActivity(), StartActivity.class);
            // levelData is appended without encoding, so it must already be in the path form
            // StartActivity reads.
            intent.putExtra("deeplinkURL", "http://deeplink.example/gameFlipPage/" + fragment.levelData);
            // Unlike the level-six card, no "secondmainactivity" extra is put here.
            intent.putExtra("level", fragment.level);
            fragment.getActivity().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
