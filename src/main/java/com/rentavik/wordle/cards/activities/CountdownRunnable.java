package com.rentavik.wordle.cards.activities;

import android.content.Intent;

import com.rentavik.wordle.StartActivity;

/**
 * The letter game's clock: every 100 ms the remaining time and the bar fall by 100 ms. At zero
 * the result screen opens with the words solved, the seconds played, the level and its words.
 */
public final class CountdownRunnable implements Runnable {
    public final TextFindActivity activity;

    public CountdownRunnable(TextFindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progress -= 100;
        activity.totalTime += 100;
        activity.progressBar.setProgress(activity.progress);
        if (activity.progress > 0) {
            activity.timer.postDelayed(this, 100);
            return;
        }
        Intent intent = new Intent(activity, StartActivity.class);
        intent.putExtra("deeplinkURL", "http://deeplink.example/gameFlipResultPage/");
        intent.putExtra("wordNumber", activity.wordNumber);
        intent.putExtra("totalTime", activity.totalTime / 1000);
        intent.putExtra("level", activity.level);
        intent.putExtra("levelData", activity.levelDataJson);
        activity.startActivity(intent);
        activity.finish();
    }
}
