package com.rentavik.wordle.cards.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

import resources.ResourceHelper;

import sex.games.words.search.R;

/**
 * Once the card has shrunk to zero width, marks the second card as turned again, loads its picture
 * and widens it.
 */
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
        // The slot was already set to 1 on click, so setting it again here keeps the same value.
        clickListener.activity.cardRevealed.set(1, 1);
        try {
            com.bumptech.glide.b_2.f(clickListener.activity).m(clickListener.activity.imageUrls.get(clickListener.activity.cardIndices.get(1))).b().j(ResourceHelper.DrawableLoader.getDrawable(clickListener.activity.getResources(), R.drawable.card_back, null)).x(clickListener.activity.cardTwoImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        flipIn.start();
    }
}
