package com.rentavik.wordle.cards.activities;

/**
 * Runs 1000 ms after a wrong letter: turns every card face up so the letters can be seen again.
 */
public final class CardOneRevealRunnable implements Runnable {
    public final CardOneLetterClickListener clickListener;

    public CardOneRevealRunnable(CardOneLetterClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        // The try keeps a failure in revealAllLetters from escaping run(); it is printed and the
        // task ends.
        try {
            clickListener.activity.revealAllLetters();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
