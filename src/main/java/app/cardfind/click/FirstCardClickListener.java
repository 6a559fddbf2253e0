/*
 * Handles a tap on the card at position 0, with all game state kept in the shared
 * CardFindFragment. A face-down card is flipped by two scaleX animations, with its image loaded
 * between them, and is marked face up. The card then waits for its pair, matches the waiting card
 * by image index, or mismatches it. A match pulses both cards and, when no card is face down,
 * celebrates and restarts the game; a mismatch shakes both cards and flips them back after 2000
 * ms.
 */
package app.cardfind.click;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.rentavik.wordle.cards.CardFindFragment;

import org.json.JSONException;

import sex.games.words.search.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Handles taps on card position 0. In selectedIndexes, 0 means face down and 1 means face up.
 * selectedCardValue holds the image index of a card waiting for its pair, and selectedCardPosition
 * holds that card's position; 100 in either means no card is waiting.
 */
public final class FirstCardClickListener implements View.OnClickListener {
    public final CardFindFragment fragment;

    public FirstCardClickListener(CardFindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Releases the previous tap player first, so repeated taps leave only one tap player held
        // by the fragment.
        try {
            if (fragment.tapPlayer != null)
                fragment.tapPlayer.release();

            fragment.tapPlayer = MediaPlayer.create(fragment.getActivity(), R.raw.tap);
            fragment.tapPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("gawjttt", fragment.selectedIndexes.contains(1) ? "has one" : "has no one");
        // A card already face up is ignored after the tap sound, so it can't be paired with itself
        // or flipped twice.
        if (fragment.selectedIndexes.get(0) != 0) return;

        // oa1 narrows the card to zero width, and oa2, started from oa1's end listener, widens it
        // again, so the face image is swapped in while the card is invisible.
        final ObjectAnimator oa1 = ObjectAnimator.ofFloat(fragment.cardOne, "scaleX", 1f, 0f);
        final ObjectAnimator oa2 = ObjectAnimator.ofFloat(fragment.cardOne, "scaleX", 0f, 1f);
        oa1.setInterpolator(new DecelerateInterpolator());
        oa2.setInterpolator(new AccelerateDecelerateInterpolator());
        oa1.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                try {
                    // imageIndexes maps card position to an index in the imageUrls JSON array; the
                    // card back drawable shows until Picasso has loaded the image into imgOne.
                    RequestCreator request = Picasso.get().load(fragment.imageUrls.getString(fragment.imageIndexes.get(0)));
                    request.noFade();
                    request.fit();
                    request.placeholder(R.drawable.card_back);
                    request.into(fragment.imgOne);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                oa2.start();
            }
        });
        oa1.start();

        // Marked face up now rather than at animation end, so a second tap during the flip returns
        // early and the face-down check below already counts this card.
        fragment.selectedIndexes.set(0, 1);

        // 100 means no card is waiting for its pair
        if (fragment.selectedCardValue == 100) {
            fragment.selectedCardPosition = 0;
            // This is the first card of a pair. Its position goes into selectedCardPosition and its
            // image index into selectedCardValue.
            fragment.selectedCardValue = fragment.imageIndexes.get(0);
        } else if (fragment.imageIndexes.get(0) == fragment.selectedCardValue) {

            // matched pair

            try {
                // Waits 700 ms so the flip finishes before the pulse. The runnable reads
                // matchedCardPosition when it runs, so it sees the value assigned just below.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        fragment.pulseCard(0);
                        fragment.pulseCard(fragment.matchedCardPosition);
                        try {
                            // A fresh success sound is created only when the fragment already
                            // holds a success player, which is released first.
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


            // matchedCardPosition keeps the waiting card's position for the delayed pulse, because
            // the next line clears selectedCardPosition. Example: card 2 with image index 5 is
            // waiting and this card also has 5, so matchedCardPosition becomes 2 and both markers
            // reset to 100.
            fragment.matchedCardPosition = fragment.selectedCardPosition;
            fragment.selectedCardPosition = 100;
            fragment.selectedCardValue = 100;

            if (fragment.selectedIndexes.contains(0)) {
                Log.d("gawjttt", "has zero: " + fragment.selectedIndexes);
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

            Log.d("gawjttt", "has no zero: " + fragment.selectedIndexes);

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
                    // After 2000 ms the game restarts from the string stored under cardGuessData
                    // in the app-private preferences named after the package, or from an empty
                    // string if none is stored.
                    SharedPreferences sp = fragment.getActivity().getSharedPreferences(fragment.getActivity().getPackageName(), Context.MODE_PRIVATE);
                    fragment.startGame(sp.getString("cardGuessData", ""));
                }
            }, 2000);
        } else {
            // Mismatch: cards stay disabled until the 2000 ms reset, so no other tap can change
            // selectedCardPosition before the delayed runnables read it.
            fragment.disableCards();
            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    fragment.shakeCard(0);
                    fragment.shakeCard(fragment.selectedCardPosition);
                }
            }, 700);

            new Handler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    fragment.enableCards();
                    // Both entries go back to face down before flipCard turns the cards over, and
                    // the markers are cleared last because the lines above still read
                    // selectedCardPosition. Example: waiting card 3 and this card 0 make entries 3
                    // and 0 zero again.
                    fragment.selectedIndexes.set(fragment.selectedCardPosition, 0);
                    fragment.selectedIndexes.set(0, 0);

                    fragment.flipCard(0);
                    fragment.flipCard(fragment.selectedCardPosition);

                    fragment.selectedCardPosition = 100;
                    fragment.selectedCardValue = 100;
                }
            }, 2000);
        }
    }
}
