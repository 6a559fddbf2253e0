package com.rentavik.wordle.cards.activities;

import android.content.Context;

/**
 * Runs 2000 ms after the last pair of a round is matched: a new round from the card data saved
 * under "cardGuessData".
 */
public final class CardFiveMatchResetRunnable implements Runnable {
    public final CardFiveClickListener clickListener;

    public CardFiveMatchResetRunnable(CardFiveClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        // The preferences file is named after the package and must match where "cardGuessData" was
        // saved. A missing key hands loadCards the default.
        clickListener.activity.loadCards(clickListener.activity.getSharedPreferences(clickListener.activity.getPackageName(), Context.MODE_PRIVATE).getString("cardGuessData", ""));
    }
}
