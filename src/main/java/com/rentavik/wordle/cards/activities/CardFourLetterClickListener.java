/*
 * Handles a tap on the fourth card, index 3 in the activity's lists: it replays the tap sound,
 * flips the card to its letter and tests that letter against the next unguessed position of
 * currentWord. A hit extends guessedLetters and may complete the word; a miss locks all six cards
 * and schedules the wrong, reveal and enable runnables. All state is shared through
 * TextFindActivity with the other five card listeners.
 */
package com.rentavik.wordle.cards.activities;

import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import sex.games.words.search.R;

public final class CardFourLetterClickListener implements View.OnClickListener {
    public final TextFindActivity activity;

    public CardFourLetterClickListener(TextFindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            if (activity.tapSound != null) {
                activity.tapSound.release();
            }
            activity.tapSound = MediaPlayer.create(activity, R.raw.tap);
            activity.tapSound.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.revealLetter(3);

        // guessedLetters.size() is the position to fill next; with currentWord "BOOK" and ["B"]
        // guessed, either card showing "O" matches, since letters compare as strings and not by
        // card.
        if (activity.shuffledLetters.get(3).equals("" + activity.currentWord.charAt(activity.guessedLetters.size()))) {
            // pop animation

            try {
                // 700 ms falls after revealLetter's flip, two 300 ms default-length halves, has
                // finished.
                new Handler().postDelayed(new CardFourCorrectRunnable(this), 700);
            } catch (Exception e) {
                e.printStackTrace();
            }
            activity.guessedLetters.add(activity.guessedLetters.size(), activity.shuffledLetters.get(3));
            Log.d("gawjttt", "checkNumber: " + activity.guessedLetters.toString());
            Log.d("gawjttt", "imageNumber: " + activity.shuffledLetters.toString());

            if (activity.guessedLetters.equals(activity.targetLetters)) {
                // The cards stay locked until the next word's cards turn face down.
                activity.disableCards();
                // The word counts for the result screen as soon as it is solved.
                activity.wordNumber++;

                // The 3 s bonus is capped: 20000 becomes 23000, but 43000 + 3000 is not below
                // 45000, so progress becomes 45100 and the next 100 ms timer tick leaves exactly
                // timeLimit.
                if (activity.progress + 3000 < activity.timeLimit) {
                    activity.progress += 3000;
                } else {
                    activity.progress = activity.timeLimit + 100;
                }

                new Handler().postDelayed(new CardFourWinAnimationRunnable(this), 900);

                Log.d("wordsize", "progressVal: " + activity.progress);

                new Handler().postDelayed(new CardFourNewRoundRunnable(this), 2000);
            }
        } else {
            activity.disableCards();
            new Handler().postDelayed(new CardFourWrongRunnable(this), 700);

            new Handler().postDelayed(new CardFourRevealRunnable(this), 1000);

            new Handler().postDelayed(new CardFourEnableRunnable(this), 3000);
        }
    }
}
