package com.rentavik.wordle.cards.activities;

/**
 * Runs 3000 ms after a wrong letter: taps are allowed again, the cards turn face down and the
 * word starts again from its first letter.
 */
public final class CardFourEnableRunnable implements Runnable {
    public final CardFourLetterClickListener clickListener;

    public CardFourEnableRunnable(CardFourLetterClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        try {
            clickListener.activity.enableCards();
            clickListener.activity.showCardBacks();
            // With guessedLetters empty, the next right tap must match charAt(0) again.
            clickListener.activity.guessedLetters.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
