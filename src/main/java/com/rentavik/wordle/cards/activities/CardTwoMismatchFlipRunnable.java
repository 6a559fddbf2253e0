package com.rentavik.wordle.cards.activities;

/**
 * Runs 700 ms after a mismatch: shakes card 2 and the waiting card of the pair.
 */
public final class CardTwoMismatchFlipRunnable implements Runnable {
    public final CardTwoClickListener clickListener;

    public CardTwoMismatchFlipRunnable(CardTwoClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        clickListener.activity.shakeCard(1);
        // selectedCardPosition still holds the waiting card here; the reset task sets it to 100
        // only at 2000 ms.
        clickListener.activity.shakeCard(clickListener.activity.selectedCardPosition);
    }
}
