package com.rentavik.wordle.cards.activities;

/**
 * Runs 700 ms after a mismatch: shakes card 1 and the waiting card of the pair.
 */
public final class CardOneMismatchFlipRunnable implements Runnable {
    public final CardOneClickListener clickListener;

    public CardOneMismatchFlipRunnable(CardOneClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        clickListener.activity.shakeCard(0);
        // selectedCardPosition must still hold the waiting card here. The reset task clears it
        // only at 2000 ms.
        clickListener.activity.shakeCard(clickListener.activity.selectedCardPosition);
    }
}
