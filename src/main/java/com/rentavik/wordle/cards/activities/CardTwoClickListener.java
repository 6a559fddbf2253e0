/*
 * Handles a tap on card two (position 1). It plays the tap sound, flips an unrevealed card face up
 * through CardTwoFlipListener, and opens or completes a pair. On a match it posts
 * CardTwoMatchRunnable at 700 ms, and once no card is unrevealed it also posts
 * CardTwoPopperRunnable at 900 ms and CardTwoMatchResetRunnable at 2000 ms. On a mismatch it
 * disables all cards and posts CardTwoMismatchFlipRunnable at 700 ms and
 * CardTwoMismatchResetRunnable at 2000 ms.
 */
package com.rentavik.wordle.cards.activities;

import android.animation.ObjectAnimator;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import sex.games.words.search.R;

public final class CardTwoClickListener implements View.OnClickListener {
    public final CardFindActivity activity;

    public CardTwoClickListener(CardFindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        try {
            // The shared tap player is released before a new one is created for this tap.
            if (activity.tapPlayer != null) {
                activity.tapPlayer.release();
            }
            activity.tapPlayer = MediaPlayer.create(activity, R.raw.tap);
            activity.tapPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Tapping an already revealed card only plays the sound.
        if (activity.cardRevealed.get(1) == 0) {
            final ObjectAnimator flipOut = ObjectAnimator.ofFloat(activity.cardTwoView, "scaleX", 1f, 0f);
            final ObjectAnimator flipIn = ObjectAnimator.ofFloat(activity.cardTwoView, "scaleX", 0f, 1f);
            flipOut.setInterpolator(new DecelerateInterpolator());
            flipIn.setInterpolator(new AccelerateDecelerateInterpolator());

            flipOut.addListener(new CardTwoFlipListener(this, flipIn));
            flipOut.start();

            // The flag is set here, and CardTwoFlipListener writes 1 to the same slot again when
            // the squash ends.
            activity.cardRevealed.set(1, 1);

            // The value is stored before the position here; they are read together only on a later
            // tap, so the order does not matter. Example with values [1, 0, 2, 1, 0, 2]: value 0
            // and position 1 are stored.
            if (activity.selectedCardValue == 100) {
                activity.selectedCardValue = activity.cardIndices.get(1);
                activity.selectedCardPosition = 1;
            } else {
                // Unboxed numeric comparison. If position 4 (value 0) was open, this tap matches
                // it.
                if (activity.cardIndices.get(1) == activity.selectedCardValue) {
                    try {
                        new Handler().postDelayed(new CardTwoMatchRunnable(this), 700);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Saved before both selection fields return to 100.
                    activity.matchedCardPosition = activity.selectedCardPosition;
                    activity.selectedCardValue = 100;
                    activity.selectedCardPosition = 100;

                    // A 0 element means some card is still unrevealed, so the end-of-round steps
                    // are skipped.
                    if (activity.cardRevealed.contains(0)) {
                        return;
                    } else {
                        new Handler().postDelayed(new CardTwoPopperRunnable(this), 900);
                        new Handler().postDelayed(new CardTwoMatchResetRunnable(this), 2000);
                    }
                } else {
                    // Cards remain disabled while the mismatched pair is face up.
                    activity.disableCards();
                    new Handler().postDelayed(new CardTwoMismatchFlipRunnable(this), 700);
                    new Handler().postDelayed(new CardTwoMismatchResetRunnable(this), 2000);
                }
            }
        }
    }
}
