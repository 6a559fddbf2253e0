package com.rentavik.wordle.cards.activities;

/**
 * Runs 2000 ms after a word is solved: starts the next one.
 */
public final class CardFiveNewRoundRunnable implements Runnable {
    public final CardFiveLetterClickListener clickListener;

    public CardFiveNewRoundRunnable(CardFiveLetterClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        // Posted at 2000 ms, after the win animation at 900 ms, so that animation plays on the
        // solved word first.
        clickListener.activity.startNewRound();
    }
}
