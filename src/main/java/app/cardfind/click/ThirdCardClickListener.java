/*
 * Handles a tap on the card at position 2 of the shared CardFindFragment game. After the tap
 * sound, a face-down card flips to show its image and is marked face up. It then starts a pair,
 * completes one when its image index equals the waiting card's, or mismatches. A completed pair
 * pulses both cards, and when no card is left face down the game celebrates and restarts; a
 * mismatch shakes and re-hides both cards.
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

public final class ThirdCardClickListener implements View.OnClickListener {
    public final CardFindFragment fragment;

    public ThirdCardClickListener(CardFindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        try {
            // The fragment's previous tap player is released before this tap's player replaces it.
            if (fragment.tapPlayer != null)
                fragment.tapPlayer.release();

            fragment.tapPlayer = MediaPlayer.create(fragment.getActivity(), R.raw.tap);
            fragment.tapPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only a face-down card, with entry 0 at index 2, continues past this check.
        if (fragment.selectedIndexes.get(2) != 0) return;

        // Both animators act on cardThree; the image is loaded at the end of oa1, when scaleX is
        // 0, and oa2 then restores full width.
        final ObjectAnimator oa1 = ObjectAnimator.ofFloat(fragment.cardThree, "scaleX", 1f, 0f);
        final ObjectAnimator oa2 = ObjectAnimator.ofFloat(fragment.cardThree, "scaleX", 0f, 1f);
        oa1.setInterpolator(new DecelerateInterpolator());
        oa2.setInterpolator(new AccelerateDecelerateInterpolator());
        oa1.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                try {
                    // A JSONException from the lookup is printed, and oa2 still restores the card.
                    RequestCreator request = Picasso.get().load(fragment.imageUrls.getString(fragment.imageIndexes.get(2)));
                    request.noFade();
                    request.fit();
                    request.placeholder(R.drawable.card_back);
                    request.into(fragment.imgThree);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                oa2.start();
            }
        });
        oa1.start();

        // Set before the pair check, so the face-down test after a match already sees this card as
        // open.
        fragment.selectedIndexes.set(2, 1);

        // 100 means no card is waiting for its pair
        if (fragment.selectedCardValue == 100) {
            // Example: with both markers at 100, this card with image index 3 is stored as
            // position 2 and value 3, waiting for another card with index 3.
            fragment.selectedCardPosition = 2;
            fragment.selectedCardValue = fragment.imageIndexes.get(2);
        } else if (fragment.imageIndexes.get(2) == fragment.selectedCardValue) {
            // matched pair

            try {
                // Pulses after 700 ms. The runnable reads matchedCardPosition when it runs, after
                // the assignment below has set it to the earlier card's position.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        fragment.pulseCard(2);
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

            // The waiting position moves to matchedCardPosition for the pulse runnable, then both
            // markers return to 100 so the next tap starts a new pair.
            fragment.matchedCardPosition = fragment.selectedCardPosition;
            fragment.selectedCardPosition = 100;
            fragment.selectedCardValue = 100;

            if (fragment.selectedIndexes.contains(0)) {
                // some cards are still face down
                return;
            }

            // When every entry is 1, the celebration starts at 900 ms and startGame reloads the
            // saved cardGuessData at 2000 ms.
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

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SharedPreferences sp = fragment.getActivity().getSharedPreferences(fragment.getActivity().getPackageName(), Context.MODE_PRIVATE);
                    fragment.startGame(sp.getString("cardGuessData", ""));
                }
            }, 2000);
        } else {
            // Mismatch: disabling the cards stops any tap from replacing selectedCardPosition
            // before the runnables at 700 ms and 2000 ms use it.
            fragment.disableCards();
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    fragment.shakeCard(2);
                    fragment.shakeCard(fragment.selectedCardPosition);
                }
            }, 700);

            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    fragment.enableCards();
                    // Example: with waiting card 0 and this card 2, entries 0 and 2 are reset to
                    // face down, both cards are flipped back, and the markers return to 100.
                    fragment.selectedIndexes.set(fragment.selectedCardPosition, 0);
                    fragment.selectedIndexes.set(2, 0);

                    fragment.flipCard(2);
                    fragment.flipCard(fragment.selectedCardPosition);

                    fragment.selectedCardPosition = 100;
                    fragment.selectedCardValue = 100;
                }
            }, 2000);
        }
    }
}
