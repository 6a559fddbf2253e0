/*
 * When card six's squash half ends, loads the face for slot 5 into cardSixImage through Glide,
 * with card_back as the placeholder, then starts the expand half. A failure is logged and printed,
 * and flipIn still starts, so the card reopens with its previous image.
 */
package com.rentavik.wordle.cards.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.util.Log;

import androidx.core.content.res.ResourcesCompat;

import sex.games.words.search.R;

public final class CardSixFlipListener extends AnimatorListenerAdapter {
    public final CardSixClickListener clickListener;
    public final ObjectAnimator flipIn;

    public CardSixFlipListener(CardSixClickListener clickListener, ObjectAnimator flipIn) {
        this.clickListener = clickListener;
        this.flipIn = flipIn;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        try {
            // The URL comes from imageUrls at the index stored in cardIndices slot 5.
            com.bumptech.glide.Glide.with(clickListener.activity).load(clickListener.activity.imageUrls.get(clickListener.activity.cardIndices.get(5))).centerCrop().placeholder(ResourcesCompat.getDrawable(clickListener.activity.getResources(), R.drawable.card_back, null)).into(clickListener.activity.cardSixImage);
        } catch (Exception e) {
            // Logs the exception message, or "null" when there is none, before the stack trace.
            Log.d("fawef", "" + e.getMessage());
            e.printStackTrace();
        }
        flipIn.start();
    }
}
