/*
 * Handles the end of the squash half of card one's flip. It loads the face for slot 0 into
 * cardOneImage through Glide, with card_back as the placeholder, and then starts the expand half
 * that it was given.
 */
package com.rentavik.wordle.cards.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

import androidx.core.content.res.ResourcesCompat;

import sex.games.words.search.R;

public final class CardOneFlipListener extends AnimatorListenerAdapter {
    public final CardOneClickListener clickListener;
    public final ObjectAnimator flipIn;

    public CardOneFlipListener(CardOneClickListener clickListener, ObjectAnimator flipIn) {
        this.clickListener = clickListener;
        this.flipIn = flipIn;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        try {
            // An exception from the list lookups or Glide is caught here, so flipIn below still
            // runs.
            com.bumptech.glide.Glide.with(clickListener.activity).load(clickListener.activity.imageUrls.get(clickListener.activity.cardIndices.get(0))).centerCrop().placeholder(ResourcesCompat.getDrawable(clickListener.activity.getResources(), R.drawable.card_back, null)).into(clickListener.activity.cardOneImage);
        }catch (Exception e) {
            e.printStackTrace();
        }
        flipIn.start();
    }
}
