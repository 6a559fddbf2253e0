/*
 * Handles a tap on the sixth card (slot index 5) of the card-matching grid, using the card find
 * fragment's shared fields as game state. A face-down card is flipped by shrinking and regrowing
 * its width, with its image loaded at the midpoint, and is then recorded as face up. The first
 * pick of a pair is stored in the fragment's pending-pick fields. A second pick is compared with
 * it by image index: a match pulses both cards and, once every slot is face up, celebrates and
 * restarts the game, while a miss locks the grid, shakes both cards and turns them back over.
 */
package app.cardfind.click;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.rentavik.wordle.cards.CardFindFragment;

import sex.games.words.search.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public final class SixthCardClickListener implements View.OnClickListener {
    /**
     * The fragment that owns the cards, the players and the selection fields shared by every card
     * listener.
     */
    public final CardFindFragment cardFragment;

    public SixthCardClickListener(CardFindFragment fragment) { this.cardFragment = fragment; }

    @Override
    public final void onClick(View view) {
        try {
            // The previous tap player is released first, so replacing it does not leave the old
            // one held.
            if (this.cardFragment.tapPlayer != null) {
                this.cardFragment.tapPlayer.release();
            }
            this.cardFragment.tapPlayer = MediaPlayer.create(this.cardFragment.getActivity(), R.raw.tap);
            this.cardFragment.tapPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 0 marks a face-down slot and 1 a face-up slot, so tapping a card already showing only
        // plays the sound.
        if (this.cardFragment.selectedIndexes.get(5).intValue() == 0) {
            // The card is scaled to zero width, given its image while hidden, and scaled back to
            // full width, which gives the look of a flip.
            final ObjectAnimator scaleDown = ObjectAnimator.ofFloat(this.cardFragment.cardSix, "scaleX", new float[]{1.0F, 0.0F});
            final ObjectAnimator scaleUp = ObjectAnimator.ofFloat(this.cardFragment.cardSix, "scaleX", new float[]{0.0F, 1.0F});
            scaleDown.setInterpolator(new DecelerateInterpolator());
            scaleUp.setInterpolator(new AccelerateDecelerateInterpolator());
            scaleDown.addListener(new AnimatorListenerAdapter() {
                @Override
                public final void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    try {
                        // imageIndexes gives slot 5 a position in imageUrls. With a value of 4,
                        // for instance, the fifth URL in the array is loaded, with a sample card
                        // drawable as the placeholder.
                        RequestCreator request = Picasso.get().load(cardFragment.imageUrls.getString(cardFragment.imageIndexes.get(5)));
                        request.noFade();
                        request.fit();
                        request.placeholder(R.drawable.card_sample);
                        request.into(cardFragment.imgSix);
                    } catch (Exception e) {
                        // Any failure, not only a JSON one, is logged with its message, and the
                        // card still grows back below.
                        Log.d("fawef", e.getMessage() + "");
                        e.printStackTrace();
                    }

                    scaleUp.start();
                }
            });
            scaleDown.start();
            // Marked face up before the flip finishes, so repeated taps during the animation are
            // ignored.
            this.cardFragment.selectedIndexes.set(5, Integer.valueOf(1));
            // 100 means no card is waiting for its pair
            if (this.cardFragment.selectedCardValue == 100) {
                // First pick of a pair: this slot and its image index are kept until a second card
                // is turned.
                this.cardFragment.selectedCardPosition = 5;
                this.cardFragment.selectedCardValue = this.cardFragment.imageIndexes.get(5).intValue();
            } else if (this.cardFragment.imageIndexes.get(5).intValue() == this.cardFragment.selectedCardValue) {
                try {
                    (new Handler()).postDelayed(new Runnable() {
                        public final void run() {
                            try {
                                // Wrapped in its own try, so a failed pulse still lets the success
                                // sound attempt below run.
                                cardFragment.pulseCard(5);
                                // matchedCardPosition holds the first pick's slot by the time this
                                // delayed runnable executes.
                                cardFragment.pulseCard(cardFragment.matchedCardPosition);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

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

                // The first pick's slot is saved for the pending pulse, and both pending-pick
                // fields return to 100 so the next tap begins a fresh pair.
                this.cardFragment.matchedCardPosition = this.cardFragment.selectedCardPosition;
                this.cardFragment.selectedCardPosition = 100;
                this.cardFragment.selectedCardValue = 100;
                // The round ends only when no slot is 0. Otherwise the pair simply stays face up
                // and play continues.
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
                        // Rebuilds the grid from the data string stored under cardGuessData, or
                        // from an empty string when nothing is saved.
                        cardFragment.startGame(cardFragment.getActivity().getSharedPreferences(cardFragment.getActivity().getPackageName(), Context.MODE_PRIVATE).getString("cardGuessData", ""));
                    }
                }, 2000L);
            } else {
                // A miss. The grid stays disabled until the 2000 ms runnable re-enables it, and
                // that runnable depends on selectedCardPosition still naming the first pick.
                this.cardFragment.disableCards();
                (new Handler()).postDelayed(new Runnable() {
                    public final void run() {
                        cardFragment.shakeCard(5);
                        // selectedCardPosition has not been reset yet, so it still points at the
                        // first card of the failed pair.
                        cardFragment.shakeCard(cardFragment.selectedCardPosition);
                    }
                }, 700L);
                (new Handler()).postDelayed(new Runnable() {
                    public final void run() {
                        cardFragment.enableCards();
                        // Uses selectedCardPosition as the first pick's slot before it is reset to
                        // 100.
                        cardFragment.selectedIndexes.set(cardFragment.selectedCardPosition, Integer.valueOf(0));
                        cardFragment.selectedIndexes.set(5, Integer.valueOf(0));
                        // Both cards flip back to face down after their slots are set to 0, so
                        // later taps on them are accepted again.
                        cardFragment.flipCard(5);
                        cardFragment.flipCard(cardFragment.selectedCardPosition);
                        cardFragment.selectedCardPosition = 100;
                        cardFragment.selectedCardValue = 100;
                    }
                }, 2000L);
            }

        }
    }
}
