package com.rentavik.wordle;

import android.view.View;

/**
 * Runnable posted when the hide key has slid the keyboard down (push_down_out): removes it from
 * the screen.
 */
public final class HideKeyboardTask implements Runnable {
    public final FiveLetter letter;

    public HideKeyboardTask(FiveLetter letter) {
        this.letter = letter;
    }

    @Override
    public final void run() {
        // GONE, not INVISIBLE, so the keyboard no longer takes up layout space.
        letter.keyboardView.setVisibility(View.GONE);
    }
}
