/*
 * Handles a tap on card one (position 0). It plays the tap sound, flips an unrevealed card face
 * up, and opens or completes a pair. On a match it posts CardOneMatchRunnable at 700 ms. When no
 * card is left unrevealed, it posts both CardOnePopperRunnable and CardOnePopperDelayRunnable at
 * 900 ms, each playing the popper animation and a sound, and then CardOneMatchResetRunnable at
 * 2000 ms. On a mismatch it disables all cards and posts CardOneMismatchFlipRunnable at 700 ms and
 * CardOneMismatchResetRunnable at 2000 ms.
 */
package com.rentavik.wordle.cards.activities;

import android.animation.ObjectAnimator;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import sex.games.words.search.R;

public final class CardOneClickListener implements View.OnClickListener {
    public final CardFindActivity activity;

    public CardOneClickListener(CardFindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // The previous tap player is released first, so only one shared tap player exists at a
            // time.
            if (activity.tapPlayer != null) {
                activity.tapPlayer.release();
            }
            activity.tapPlayer = MediaPlayer.create(activity, R.raw.tap);
            activity.tapPlayer.start();
        }catch (Exception e) {
            e.printStackTrace();
        }


        // A revealed card gets only the sound, so position 0 can never be compared with itself.
        if (activity.cardRevealed.get(0) == 0) {
            final ObjectAnimator flipOut = ObjectAnimator.ofFloat(activity.cardOneView, "scaleX", 1f, 0f);
            final ObjectAnimator flipIn = ObjectAnimator.ofFloat(activity.cardOneView, "scaleX", 0f, 1f);
            flipOut.setInterpolator(new DecelerateInterpolator());
            flipIn.setInterpolator(new AccelerateDecelerateInterpolator());
            // CardOneFlipListener swaps in the face when the squash ends and then starts flipIn.
            flipOut.addListener(new CardOneFlipListener(this, flipIn));
            flipOut.start();

            // Set immediately after the flip starts, before the outcome is decided.
            activity.cardRevealed.set(0,1);

            // Example with values [5, 6, 4, 6, 5, 4]: tapping position 0 first stores value 5 and
            // position 0.
            if (activity.selectedCardValue == 100) {

                activity.selectedCardPosition = 0;
                activity.selectedCardValue = activity.cardIndices.get(0);

            } else {

                // Unboxed numeric comparison. If position 4 (value 5) was open, tapping position 0
                // makes a match.
                if (activity.cardIndices.get(0) == activity.selectedCardValue) {

                    try {
                        new Handler().postDelayed(new CardOneMatchRunnable(this), 700);
                    }catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The first card's position is saved before both selection fields return to
                    // 100.
                    activity.matchedCardPosition = activity.selectedCardPosition;

                    activity.selectedCardPosition = 100;
                    activity.selectedCardValue =  100;

                    if (activity.cardRevealed.contains(0)) {
                        // Unlike the other card listeners, this branch logs the flags instead of
                        // returning; nothing else follows, so the effect is the same.
                        Log.d("gawjttt","has zero: "+ activity.cardRevealed);
                    } else {
                        new Handler().postDelayed(new CardOnePopperRunnable(this), 900);
                        // Posted for the same 900 ms as the runnable above.
                        new Handler().postDelayed(new CardOnePopperDelayRunnable(this), 900);

                        new Handler().postDelayed(new CardOneMatchResetRunnable(this), 2000);
                    }
                } else {
                    // Cards stay disabled while the mismatched pair is face up.
                    activity.disableCards();
                    new Handler().postDelayed(new CardOneMismatchFlipRunnable(this), 700);
                    new Handler().postDelayed(new CardOneMismatchResetRunnable(this), 2000);
                }
            }
        }
    }
}
