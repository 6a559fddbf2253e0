/*
 * Handles a tap on the fifth card (slot index 4) of a card-matching grid whose state lives in
 * shared fields of the card find fragment. A tap on a face-down card flips it with two width
 * animations, loading its image between them. It then marks the slot face up and compares it with
 * any earlier pick held in the fragment's pending-pick fields. A match pulses both cards and, once
 * no slot is face down, plays a celebration and restarts the game from stored data. A mismatch
 * locks the cards, shakes both and flips them back.
 */
package app.cardfind.click;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.rentavik.wordle.cards.CardFindFragment;

import org.json.JSONException;

import sex.games.words.search.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class FifthCardClickListener implements View.OnClickListener {
    /**
     * The fragment whose fields hold the grid, the sounds and the selection state that this
     * listener reads and writes.
     */
    public final CardFindFragment cardFragment;

    public FifthCardClickListener(CardFindFragment fragment) { this.cardFragment = fragment; }

    @Override
    public final void onClick(View view) {
        try {
            // Releases the previous tap player before replacing it, so the fragment holds at most
            // one tap player at a time.
            if (this.cardFragment.tapPlayer != null) {
                this.cardFragment.tapPlayer.release();
            }
            this.cardFragment.tapPlayer = MediaPlayer.create(this.cardFragment.getActivity(), R.raw.tap);
            this.cardFragment.tapPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // selectedIndexes holds 0 for a face-down slot and 1 for a face-up one, so a tap on a
        // face-up card does nothing beyond the sound.
        if (this.cardFragment.selectedIndexes.get(4).intValue() == 0) {
            // The flip shrinks the card's width to zero, swaps the image while the card is
            // invisible, then grows it back to full width.
            final ObjectAnimator scaleDown = ObjectAnimator.ofFloat(this.cardFragment.cardFive, "scaleX", new float[]{1.0F, 0.0F});
            final ObjectAnimator scaleUp = ObjectAnimator.ofFloat(this.cardFragment.cardFive, "scaleX", new float[]{0.0F, 1.0F});
            scaleDown.setInterpolator(new DecelerateInterpolator());
            scaleUp.setInterpolator(new AccelerateDecelerateInterpolator());
            scaleDown.addListener(new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    try {
                        // imageIndexes maps slot 4 to a position in the imageUrls JSON array. If
                        // it holds 2, for example, the URL at index 2 is loaded, with the card
                        // back shown until the image arrives.
                        RequestCreator request = Picasso.get().load(cardFragment.imageUrls.getString(cardFragment.imageIndexes.get(4)));
                        request.noFade();
                        request.fit();
                        request.placeholder(R.drawable.card_back);
                        request.into(cardFragment.imgFive);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs even when the URL lookup throws, so the card still returns to full
                    // width.
                    scaleUp.start();
                }
            });
            scaleDown.start();
            // Set at once rather than when the animation ends, so a second tap during the flip
            // finds the slot face up and is ignored.
            this.cardFragment.selectedIndexes.set(4, Integer.valueOf(1));
            // 100 means no card is waiting for its pair
            if (this.cardFragment.selectedCardValue == 100) {
                // First pick of a pair: remember this slot in selectedCardPosition and its image index
                // in selectedCardValue.
                this.cardFragment.selectedCardPosition = 4;
                this.cardFragment.selectedCardValue = this.cardFragment.imageIndexes.get(4).intValue();
            } else if (this.cardFragment.imageIndexes.get(4).intValue() == this.cardFragment.selectedCardValue) {
                try {
                    (new Handler()).postDelayed(new Runnable() {
                        public final void run() {
                            cardFragment.pulseCard(4);
                            // Runs 700 ms later, after matchedCardPosition has been set to the first
                            // pick's slot below.
                            cardFragment.pulseCard(cardFragment.matchedCardPosition);

                            try {
                                if (cardFragment.successPlayer != null) {
                                    cardFragment.successPlayer.release();
                                    cardFragment.successPlayer = MediaPlayer.create(cardFragment.getActivity(), R.raw.success);
                                    cardFragment.successPlayer.start();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }, 700L);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Both matched slots stay at 1. The pending-pick fields go back to 100, so the
                // next tap starts a new pair.
                this.cardFragment.matchedCardPosition = this.cardFragment.selectedCardPosition;
                this.cardFragment.selectedCardPosition = 100;
                this.cardFragment.selectedCardValue = 100;
                // Any slot still at 0 means the round is unfinished. Only when every card is face
                // up do the celebration and restart run.
                if (this.cardFragment.selectedIndexes.contains(0)) {
                    return;
                }

                (new Handler()).postDelayed(new Runnable() {
                    public final void run() {
                        try {
                            cardFragment.popperView.playAnimation();
                            MediaPlayer mp = MediaPlayer.create(cardFragment.getActivity(), R.raw.successold);
                            mp.start();
                            mp.setOnCompletionListener(MediaPlayer::release);
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }

                    }
                }, 900L);
                (new Handler()).postDelayed(new Runnable() {
                    public final void run() {
                        // Restarts with the card data string saved under cardGuessData, or with an
                        // empty string when none is stored.
                        cardFragment.startGame(cardFragment.getActivity().getSharedPreferences(cardFragment.getActivity().getPackageName(), Context.MODE_PRIVATE).getString("cardGuessData", ""));
                    }
                }, 2000L);
            } else {
                // Different image indexes mean a miss. The cards stay disabled until the 2000 ms
                // reset re-enables them, and that reset still relies on selectedCardPosition
                // naming the first pick.
                this.cardFragment.disableCards();
                (new Handler()).postDelayed(new Runnable() {
                    public final void run() {
                        cardFragment.shakeCard(4);
                        // selectedCardPosition still names the first pick here, because only the
                        // later runnable resets it.
                        cardFragment.shakeCard(cardFragment.selectedCardPosition);
                    }
                }, 700L);
                (new Handler()).postDelayed(new Runnable() {
                    public final void run() {
                        cardFragment.enableCards();
                        // Both slots return to face down; selectedCardPosition is read here before it
                        // is reset to 100 two lines below.
                        cardFragment.selectedIndexes.set(cardFragment.selectedCardPosition, Integer.valueOf(0));
                        cardFragment.selectedIndexes.set(4, Integer.valueOf(0));
                        cardFragment.flipCard(4);
                        cardFragment.flipCard(cardFragment.selectedCardPosition);
                        cardFragment.selectedCardPosition = 100;
                        cardFragment.selectedCardValue = 100;
                    }
                }, 2000L);
            }

        }
    }
}
