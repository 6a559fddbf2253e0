package com.rentavik.wordle.cards.activities;

/**
 * Runs 700 ms after a mismatch: shakes card 4 and the waiting card of the pair.
 */
public final class CardFourMismatchFlipRunnable implements Runnable {
    public final CardFourClickListener clickListener;

    public CardFourMismatchFlipRunnable(CardFourClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        clickListener.activity.shakeCard(3);
        // selectedCardPosition must still hold the waiting card here. The reset task clears it
        // only at 2000 ms.
        clickListener.activity.shakeCard(clickListener.activity.selectedCardPosition);
    }
}
