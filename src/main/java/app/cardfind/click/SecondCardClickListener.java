/*
 * Handles a tap on the card at position 1. A face-down card is flipped and marked face up, then
 * becomes the waiting card, pairs with the waiting card when their image indexes are equal, or
 * mismatches it. A match pulses both cards and ends the round once nothing is face down; a
 * mismatch locks the cards, shakes both and turns them back.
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

public final class SecondCardClickListener implements View.OnClickListener {
    public final CardFindFragment fragment;

    public SecondCardClickListener(CardFindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        try {
            if (fragment.tapPlayer != null)
                fragment.tapPlayer.release();

            // Each tap replaces the fragment's tap player, releasing the old one so players don't
            // pile up.
            fragment.tapPlayer = MediaPlayer.create(fragment.getActivity(), R.raw.tap);
            fragment.tapPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns after the sound when this card is already face up.
        if (fragment.selectedIndexes.get(1) != 0) return;

        // Both halves of the flip act on the same card view; oa2 only starts from oa1's end
        // listener, once the image request is set.
        final ObjectAnimator oa1 = ObjectAnimator.ofFloat(fragment.cardTwo, "scaleX", 1f, 0f);
        final ObjectAnimator oa2 = ObjectAnimator.ofFloat(fragment.cardTwo, "scaleX", 0f, 1f);
        oa1.setInterpolator(new DecelerateInterpolator());
        oa2.setInterpolator(new AccelerateDecelerateInterpolator());
        oa1.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Marks the card face up again at the end of the first half; the same entry is
                // also set right after oa1.start(), and that earlier value is what the pair check
                // reads.
                fragment.selectedIndexes.set(1, 1);
                try {
                    // The card back stays as placeholder until Picasso loads the URL that
                    // imageIndexes.get(1) selects from imageUrls.
                    RequestCreator request = Picasso.get().load(fragment.imageUrls.getString(fragment.imageIndexes.get(1)));
                    request.noFade();
                    request.fit();
                    request.placeholder(R.drawable.card_back);
                    request.into(fragment.imgTwo);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                oa2.start();
            }
        });
        oa1.start();
        fragment.selectedIndexes.set(1, 1);

        // 100 means no card is waiting for its pair
        if (fragment.selectedCardValue == 100) {
            // Example: with both markers at 100, tapping this card stores position 1 and its image
            // index, say 2, so a later card with index 2 completes the pair.
            fragment.selectedCardPosition = 1;
            fragment.selectedCardValue = fragment.imageIndexes.get(1);
        } else if (fragment.imageIndexes.get(1) == fragment.selectedCardValue) {

            // matched pair

            try {
                // After 700 ms, pulses this card and the earlier one. matchedCardPosition is read at
                // run time, after the assignment below.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        fragment.pulseCard(1);
                        fragment.pulseCard(fragment.matchedCardPosition);
                        try {
                            // The success sound is recreated only when a success player already
                            // exists, after releasing it.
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

            // Saved before the reset because the pulse runnable posted above reads
            // matchedCardPosition only when it runs, 700 ms later.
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

            // 2000 ms after the last pair, startGame gets the stored cardGuessData string, or an
            // empty string when none is saved.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    SharedPreferences sp = fragment.getActivity().getSharedPreferences(fragment.getActivity().getPackageName(), Context.MODE_PRIVATE);
                    fragment.startGame(sp.getString("cardGuessData", ""));
                }
            }, 2000);
        } else {
            // While cards are disabled, the waiting position can't change before the shake at 700
            // ms and the reset at 2000 ms read it.
            fragment.disableCards();
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    fragment.shakeCard(1);
                    fragment.shakeCard(fragment.selectedCardPosition);
                }
            }, 700);

            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    fragment.enableCards();
                    // Face-down entries are restored before the flips, and the markers are cleared
                    // last since the lines above use selectedCardPosition.
                    fragment.selectedIndexes.set(fragment.selectedCardPosition, 0);
                    fragment.selectedIndexes.set(1, 0);

                    fragment.flipCard(1);
                    fragment.flipCard(fragment.selectedCardPosition);

                    fragment.selectedCardPosition = 100;
                    fragment.selectedCardValue = 100;
                }
            }, 2000);
        }
    }
}
