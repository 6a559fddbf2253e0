/*
 * Handles a tap on the card at position 3. It flips a face-down card, then records it as the card
 * waiting for its pair, confirms a match by equal image index, or rejects a mismatch. A match
 * pulses both cards and, when every card is face up, celebrates and restarts the game; a mismatch
 * shakes both cards and flips them back.
 */
package app.cardfind.click;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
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

public final class FourthCardClickListener implements View.OnClickListener {
    public final CardFindFragment fragment;

    public FourthCardClickListener(CardFindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Only one tap player is kept on the fragment: the previous one is released before a new
        // one starts.
        try {
            if (fragment.tapPlayer != null)
                fragment.tapPlayer.release();

            fragment.tapPlayer = MediaPlayer.create(fragment.getActivity(), R.raw.tap);
            fragment.tapPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Entry 3 of selectedIndexes is 1 while this card is face up, so further taps on it only
        // play the sound.
        if (fragment.selectedIndexes.get(3) != 0) return;

        // The face is swapped at the midpoint of the flip: oa1 shrinks scaleX to 0, the image is
        // loaded, then oa2 grows it back to 1.
        final ObjectAnimator oa1 = ObjectAnimator.ofFloat(fragment.cardFour, "scaleX", 1f, 0f);
        final ObjectAnimator oa2 = ObjectAnimator.ofFloat(fragment.cardFour, "scaleX", 0f, 1f);
        oa1.setInterpolator(new DecelerateInterpolator());
        oa2.setInterpolator(new AccelerateDecelerateInterpolator());
        oa1.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                try {
                    // imageIndexes.get(3) picks this card's entry in the imageUrls array; a
                    // missing entry throws JSONException, which is only printed, and oa2 still
                    // runs.
                    RequestCreator request = Picasso.get().load(fragment.imageUrls.getString(fragment.imageIndexes.get(3)));
                    request.noFade();
                    request.fit();
                    request.placeholder(R.drawable.card_back);
                    request.into(fragment.imgFour);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                oa2.start();
            }
        });
        oa1.start();

        // Set before the pair check, so the face-down test below treats this card as already
        // revealed.
        fragment.selectedIndexes.set(3, 1);

        // 100 means no card is waiting for its pair
        if (fragment.selectedCardValue == 100) {
            // No card was waiting, so this card becomes the first of a pair, and nothing more
            // happens until another card is tapped.
            fragment.selectedCardPosition = 3;
            fragment.selectedCardValue = fragment.imageIndexes.get(3);
        } else if (fragment.imageIndexes.get(3) == fragment.selectedCardValue) {
            // matched pair
            try {
                // After 700 ms, pulses both matched cards; matchedCardPosition is read then, after
                // the assignment below.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        fragment.pulseCard(3);
                        fragment.pulseCard(fragment.matchedCardPosition);
                        try {
                            if (fragment.successPlayer != null) {
                                fragment.successPlayer.release();
                                fragment.successPlayer = MediaPlayer.create(fragment.getActivity(), R.raw.success);
                                fragment.successPlayer.start();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 700);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The delayed pulse reads matchedCardPosition at run time, so it must hold the waiting
            // card's position before both markers return to 100. Example: waiting card 1 and this
            // card share image index 4, so cards 3 and 1 pulse.
            fragment.matchedCardPosition = fragment.selectedCardPosition;
            fragment.selectedCardPosition = 100;
            fragment.selectedCardValue = 100;

            if (fragment.selectedIndexes.contains(0)) {
                // some cards are still face down
                return;
            }

            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    try {
                        fragment.popperView.playAnimation();
                        MediaPlayer success = MediaPlayer.create(fragment.getActivity(), R.raw.successold);
                        success.start();
                        success.setOnCompletionListener(MediaPlayer::release);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            }, 900);

            // Restarts with the saved cardGuessData string 2000 ms after the final match, after
            // the 900 ms celebration has begun.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SharedPreferences sp = fragment.getActivity().getSharedPreferences(fragment.getActivity().getPackageName(), Context.MODE_PRIVATE);
                    fragment.startGame(sp.getString("cardGuessData", ""));
                }
            }, 2000);
        } else {
            // Disabling all cards keeps selectedCardPosition unchanged until the reset at 2000 ms
            // reads it.
            fragment.disableCards();
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    fragment.shakeCard(3);
                    fragment.shakeCard(fragment.selectedCardPosition);
                }
            }, 700);

            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    fragment.enableCards();
                    // Resets both cards to face down and flips them, then clears the markers so
                    // the next tap starts a new pair.
                    fragment.selectedIndexes.set(fragment.selectedCardPosition, 0);
                    fragment.selectedIndexes.set(3, 0);

                    fragment.flipCard(3);
                    fragment.flipCard(fragment.selectedCardPosition);

                    fragment.selectedCardPosition = 100;
                    fragment.selectedCardValue = 100;
                }
            }, 2000);
        }
    }
}
