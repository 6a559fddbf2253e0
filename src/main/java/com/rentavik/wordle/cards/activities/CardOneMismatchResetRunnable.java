package com.rentavik.wordle.cards.activities;

/**
 * Runs 2000 ms after a mismatch: taps are allowed again, both cards are marked face down and
 * turned back, and no card is left waiting for its pair.
 */
public final class CardOneMismatchResetRunnable implements Runnable {
    public final CardOneClickListener clickListener;

    public CardOneMismatchResetRunnable(CardOneClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        CardFindActivity activity = clickListener.activity;
        activity.enableCards();
        activity.cardRevealed.set(activity.selectedCardPosition, 0);
        activity.cardRevealed.set(0, 0);

        activity.flipToBack(0);
        activity.flipToBack(activity.selectedCardPosition);

        // Reset only after cardRevealed.set and flipToBack above, which still read
        // selectedCardPosition.
        activity.selectedCardPosition = 100;
        activity.selectedCardValue = 100;
    }
}
