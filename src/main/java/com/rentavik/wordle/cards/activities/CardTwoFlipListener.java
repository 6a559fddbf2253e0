/*
 * When card two's squash half ends, marks slot 1 revealed, loads that slot's face into
 * cardTwoImage through Glide with card_back as the placeholder, and then starts the expand half.
 * The flag is written before the load, so it is 1 even if the load throws.
 */
package com.rentavik.wordle.cards.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

import androidx.core.content.res.ResourcesCompat;

import sex.games.words.search.R;

public final class CardTwoFlipListener extends AnimatorListenerAdapter {
    public final CardTwoClickListener clickListener;
    public final ObjectAnimator flipIn;

    public CardTwoFlipListener(CardTwoClickListener clickListener, ObjectAnimator flipIn) {
        this.clickListener = clickListener;
        this.flipIn = flipIn;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Writes 1 to the same slot the click listener already set when the tap happened.
        clickListener.activity.cardRevealed.set(1, 1);
        try {
            // Any exception from the lookups or Glide is caught, so flipIn still starts.
            com.bumptech.glide.Glide.with(clickListener.activity).load(clickListener.activity.imageUrls.get(clickListener.activity.cardIndices.get(1))).centerCrop().placeholder(ResourcesCompat.getDrawable(clickListener.activity.getResources(), R.drawable.card_back, null)).into(clickListener.activity.cardTwoImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        flipIn.start();
    }
}
