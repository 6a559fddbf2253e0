/*
 * Handles a tap on card six (position 5). It plays the tap sound, flips an unrevealed card face
 * up, and opens or completes a pair. On a match it posts CardSixMatchRunnable at 700 ms. When
 * every flag is 1, it also posts CardSixPopperRunnable and CardSixPopperDelayRunnable at 900 ms,
 * each playing the popper animation and a sound, followed by CardSixMatchResetRunnable at 2000 ms.
 * On a mismatch it disables all cards and posts CardSixMismatchFlipRunnable at 700 ms and
 * CardSixMismatchResetRunnable at 2000 ms.
 */
package com.rentavik.wordle.cards.activities;

import android.animation.ObjectAnimator;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import sex.games.words.search.R;

public final class CardSixClickListener implements View.OnClickListener {
    public final CardFindActivity activity;

    public CardSixClickListener(CardFindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // Releases the old tap player before creating the next one.
            if (activity.tapPlayer != null) {
                activity.tapPlayer.release();
            }
            activity.tapPlayer = MediaPlayer.create(activity, R.raw.tap);
            activity.tapPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A revealed card only plays the sound, so a double tap cannot match a card with itself.
        if (activity.cardRevealed.get(5) == 0) {
            final ObjectAnimator flipOut = ObjectAnimator.ofFloat(activity.cardSixView, "scaleX", 1f, 0f);
            final ObjectAnimator flipIn = ObjectAnimator.ofFloat(activity.cardSixView, "scaleX", 0f, 1f);
            flipOut.setInterpolator(new DecelerateInterpolator());
            flipIn.setInterpolator(new AccelerateDecelerateInterpolator());

            flipOut.addListener(new CardSixFlipListener(this, flipIn));
            flipOut.start();

            // The flag is raised before the flip finishes, so taps during the flip are ignored.
            activity.cardRevealed.set(5, 1);

            // Example with values [9, 10, 11, 9, 11, 10]: tapping position 5 with no pair open
            // stores value 10 and position 5.
            if (activity.selectedCardValue == 100) {
                activity.selectedCardPosition = 5;
                activity.selectedCardValue = activity.cardIndices.get(5);
            } else {
                // Unboxed numeric comparison. If position 1 (value 10) was open, this tap
                // completes the pair.
                if (activity.cardIndices.get(5) == activity.selectedCardValue) {
                    try {
                        new Handler().postDelayed(new CardSixMatchRunnable(this), 700);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Saved for CardSixMatchRunnable before both selection fields return to 100.
                    activity.matchedCardPosition = activity.selectedCardPosition;
                    activity.selectedCardValue = 100;
                    activity.selectedCardPosition = 100;

                    // An element equal to 0 means some card is still unrevealed, so the
                    // end-of-round steps are skipped.
                    if (activity.cardRevealed.contains(0)) {
                        return;
                    } else {
                        new Handler().postDelayed(new CardSixPopperRunnable(this), 900);
                        // Posted for the same 900 ms as CardSixPopperRunnable.
                        new Handler().postDelayed(new CardSixPopperDelayRunnable(this), 900);
                        new Handler().postDelayed(new CardSixMatchResetRunnable(this), 2000);
                    }
                } else {
                    // No other card can be turned while the mismatched pair is shown.
                    activity.disableCards();
                    new Handler().postDelayed(new CardSixMismatchFlipRunnable(this), 700);
                    new Handler().postDelayed(new CardSixMismatchResetRunnable(this), 2000);
                }
            }
        }
    }
}
