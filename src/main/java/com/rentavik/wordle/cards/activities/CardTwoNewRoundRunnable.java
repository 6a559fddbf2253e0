package com.rentavik.wordle.cards.activities;

/**
 * Runs 2000 ms after a word is solved: starts the next one.
 */
public final class CardTwoNewRoundRunnable implements Runnable {
    public final CardTwoLetterClickListener clickListener;

    public CardTwoNewRoundRunnable(CardTwoLetterClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        // Not wrapped in try, so an exception from startNewRound escapes run() into the Handler's
        // looper.
        clickListener.activity.startNewRound();
    }
}
