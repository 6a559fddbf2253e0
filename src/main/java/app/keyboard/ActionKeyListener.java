/*
 * Handles one on-screen key per listener: the fixed keyIndex picks either a letter passed to the
 * game's addLetter or, for index 3, the keyboard-dismiss action.
 */
package app.keyboard;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.rentavik.wordle.FiveLetter;
import com.rentavik.wordle.HideKeyboardTask;

import sex.games.words.search.R;

public final class ActionKeyListener implements View.OnClickListener {

    public final int keyIndex;
    public final FiveLetter game;

    public ActionKeyListener(FiveLetter game, int keyIndex) {
        this.keyIndex = keyIndex;
        this.game = game;
    }

    @Override
    public final void onClick(View v) {
        // Indexes 0 to 2 type K, Q and V; any index other than 0 to 3, negative ones included,
        // types F.
        switch (keyIndex) {
            case 0:
                game.addLetter("K");
                break;
            case 1:
                game.addLetter("Q");
                break;
            case 2:
                game.addLetter("V");
                break;
            case 3:
                // The slide-out animation is started before closeKeyboard, and HideKeyboardTask
                // runs 1000 ms later on the calling thread's looper.
                final Animation animation = AnimationUtils.loadAnimation(game, R.anim.push_down_out);
                game.keyboardView.startAnimation(animation);
                game.closeKeyboard();
                Handler handler = new Handler();
                handler.postDelayed(new HideKeyboardTask(game), 1000);
                break;
            default:
                game.addLetter("F");
                break;
        }
    }
}
