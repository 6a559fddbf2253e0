/*
 * Runs one round of a six-card pair-matching game. It gets a JSON array of image URLs, either by
 * downloading it or from the copy in shared preferences, and shuffles the URLs by the day of the
 * month. It then picks three neighbouring indices and places each one twice on the six cards. The
 * faces stay visible for about six seconds before every card flips face down and is enabled. Taps
 * go to six per-card listener classes, which read and write this activity's public fields:
 * cardRevealed, cardIndices, the selected and matched position and value, and the media players.
 * loadCards uses the views and both lists without null checks, so it must run only after onCreate
 * has looked up the views and created the lists.
 */
package com.rentavik.wordle.cards.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import app.base.BaseActivity;

import app.cardfind.click.CardsResponseHandler;
import app.config.AppConfig;

import androidx.core.content.res.ResourcesCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;

import sex.games.words.search.R;

/**
 * Keeps every view and all game state in public fields so the per-card listener classes in this
 * package can reach them directly. Positions 0 to 5 map in order to cardOne through cardSix and
 * imgOne through imgSix.
 */
public class CardFindActivity extends BaseActivity {

    /**
     * Replaced on every card tap: each card listener releases the current player and creates a new
     * one, and onDestroy releases the one that is left.
     */
    public MediaPlayer tapPlayer;
    /**
     * The match runnables release and recreate this only while it is non-null. MediaPlayer.create
     * returns null when it fails, and from then on no success sound plays.
     */
    public MediaPlayer successPlayer;
    /**
     * countDownView is visible while the faces are shown and is hidden by the 6000 ms step of
     * loadCards. popperView plays only after the last pair is found.
     */
    public LottieAnimationView countDownView, popperView;
    public SharedPreferences preferences;
    /**
     * Parsed form of the latest response; its entries are copied into imageUrls, which is the list
     * the cards index into.
     */
    public JSONArray imagesJson;
    /**
     * 100 means that no card is open. Every card value is an index from 0 to 19, so the sentinel
     * never equals a real value. After a match the listener writes 100 back, so the next tap opens
     * a new pair.
     */
    public int selectedCardValue = 100;
    /**
     * Position 0 to 5 of the first card of the open pair, or 100 when no pair is open.
     */
    public int selectedCardPosition =100;
    /**
     * Set on a match to the position of the pair's first card, so the match runnable can pulse
     * both cards 700 ms later. It starts at 100, which pulseCard ignores.
     */
    public int matchedCardPosition =100;
    /**
     * Used only to build the query string of the request URL in onCreate.
     */
    public AppConfig queryBuilder;
    /**
     * The day-shuffled URL list; each card's value is an index into it.
     */
    public ArrayList<String> imageUrls;
    /**
     * One value per position. After loadCards, each of three indices appears exactly twice, in
     * random positions.
     */
    public ArrayList<Integer> cardIndices;
    /**
     * One flag per position: 0 means not yet revealed and 1 means revealed. A click listener
     * ignores a card whose flag is 1, and the round is complete once no 0 remains.
     */
    public ArrayList<Integer> cardRevealed;
    public ImageView backButton;

    public CardView cardOneView;
    public CardView cardTwoView;
    public CardView cardThreeView;
    public CardView cardFourView;
    public CardView cardFiveView;
    public CardView cardSixView;

    public ImageView cardOneImage;
    public ImageView cardTwoImage;
    public ImageView cardThreeImage;
    public ImageView cardFourImage;
    public ImageView cardFiveImage;
    public ImageView cardSixImage;


    /**
     * Resets the board and starts a round from a JSON array string of URLs. The countdown starts
     * at once and the faces begin loading into still-hidden views. At 500 ms the cards slide in,
     * and at 6000 ms all of them flip face down and become tappable. Every card is disabled here,
     * and only flipToBack enables them again, so no tap counts while the faces are on show.
     */
    public final void loadCards(String response) {

        // The countdown has its own try block, so a failure here does not stop the board reset
        // below.
        try {
            countDownView.setVisibility(View.VISIBLE);
            countDownView.playAnimation();
        }catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Both lists are emptied and the flags are refilled with six zeros. Calling add(index,
            // 0) in order 0 to 5 on an empty list is the same as appending.
            cardRevealed.clear();
            cardIndices.clear();
            cardRevealed.add(0,0);
            cardRevealed.add(1,0);
            cardRevealed.add(2,0);
            cardRevealed.add(3,0);
            cardRevealed.add(4,0);
            cardRevealed.add(5,0);
            // These cards are enabled again one by one by flipToBack in the 6000 ms step.
            cardOneView.setEnabled(false);
            cardTwoView.setEnabled(false);
            cardThreeView.setEnabled(false);
            cardFourView.setEnabled(false);
            cardFiveView.setEnabled(false);
            cardSixView.setEnabled(false);

            // The cards stay hidden until the 500 ms step, where each push call makes all six
            // visible again before it starts its own card's animation.
            cardOneView.setVisibility(View.INVISIBLE);
            cardTwoView.setVisibility(View.INVISIBLE);
            cardThreeView.setVisibility(View.INVISIBLE);
            cardFourView.setVisibility(View.INVISIBLE);
            cardFiveView.setVisibility(View.INVISIBLE);
            cardSixView.setVisibility(View.INVISIBLE);



            // Positions 3 to 5 get push_up_in and positions 0 to 2 get push_down_in. Both batches
            // are posted for 500 ms, so they start together. They are posted before the response
            // is parsed, so they still run if parsing below fails.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pushUpCard(3);
                    pushUpCard(4);
                    pushUpCard(5);
                }
            }, 500);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pushDownCard(0);
                    pushDownCard(1);
                    pushDownCard(2);
                }
            }, 500);



            // Throws JSONException if the response is not a JSON array. The outer catch then only
            // logs it, and the 6000 ms step below is never posted, so the cards stay disabled and
            // the countdown stays on screen.
            imagesJson = new JSONArray(response);

            imageUrls = new ArrayList<>();

            for (int i = 0; i < imagesJson.length(); i++) {
                imageUrls.add(imagesJson.getString(i));
            }

            // Seeded by the day of the month, so the order stays the same for the whole day
            long X = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

            // The seed is only the day number, so the same list shuffles to the same order on
            // every run that day, and on the same day number in any month.
            Random random = new Random(X);

            Collections.shuffle(imageUrls, random);

            // Saved as List.toString text in the form "[a, b, c]", which is not JSON. This
            // activity never reads the key back.
            getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putString("imagesStrings", imageUrls.toString()).apply();

            // Three pairs of neighbouring images, kept within the first 20
            int r = new Random().nextInt(imageUrls.size() - 1);
            // 0 is raised to 1 so that r - 1 never goes negative; in Java a negative value stays
            // negative under %.
            if (r == 0) {
                r = 1;
            }
            // Example with 30 URLs: nextInt(29) gives 0 to 28. If r is 20, the values are 20 % 20
            // = 0, 19 % 20 = 19 and 21 % 20 = 1. Because r runs from 1 to size - 2, every index is
            // valid when there are at least three URLs. With two URLs, r is forced to 1 and index
            // 2 is out of range; with one or none, nextInt throws. The outer catch handles both
            // cases.
            cardIndices.add(0, r % 20);
            cardIndices.add(1,  r % 20);
            cardIndices.add(2,(r - 1) % 20);
            cardIndices.add(3,(r - 1) % 20);
            cardIndices.add(4,(r + 1) % 20);
            cardIndices.add(5,(r + 1) % 20);

            // This shuffle is unseeded, so card positions change on every round even when the
            // day's URL order does not.
            Collections.shuffle(cardIndices);

            // Each image view gets the URL for its slot's value, with card_back as the
            // placeholder. The faces load while the cards are still hidden or sliding in and stay
            // visible until the 6000 ms step.
            com.bumptech.glide.Glide.with(this).load(imageUrls.get(cardIndices.get(0))).centerCrop().placeholder(ResourcesCompat.getDrawable(this.getResources(), R.drawable.card_back, null)).into(cardOneImage);
            com.bumptech.glide.Glide.with(this).load(imageUrls.get(cardIndices.get(1))).centerCrop().placeholder(ResourcesCompat.getDrawable(this.getResources(), R.drawable.card_back, null)).into(cardTwoImage);
            com.bumptech.glide.Glide.with(this).load(imageUrls.get(cardIndices.get(2))).centerCrop().placeholder(ResourcesCompat.getDrawable(this.getResources(), R.drawable.card_back, null)).into(cardThreeImage);
            com.bumptech.glide.Glide.with(this).load(imageUrls.get(cardIndices.get(3))).centerCrop().placeholder(ResourcesCompat.getDrawable(this.getResources(), R.drawable.card_back, null)).into(cardFourImage);
            com.bumptech.glide.Glide.with(this).load(imageUrls.get(cardIndices.get(4))).centerCrop().placeholder(ResourcesCompat.getDrawable(this.getResources(), R.drawable.card_back, null)).into(cardFiveImage);
            com.bumptech.glide.Glide.with(this).load(imageUrls.get(cardIndices.get(5))).centerCrop().placeholder(ResourcesCompat.getDrawable(this.getResources(), R.drawable.card_back, null)).into(cardSixImage);

            // After 6000 ms, every card is enabled and flipped to card_back. The countdown is then
            // set to GONE, so it also stops taking layout space.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    flipToBack(0);
                    flipToBack(1);
                    flipToBack(2);
                    flipToBack(3);
                    flipToBack(4);
                    flipToBack(5);


                    countDownView.setVisibility(View.GONE);
                }
            }, 6000);

        } catch (Exception e) {

            // Failures from parsing, index lookups or Glide all end here and are only printed.
            e.printStackTrace();
        }


    }


    /**
     * Grows the card to 1.1 scale over 300 ms, and withEndAction then brings it back to 1 over 300
     * ms. Positions outside 0 to 5, such as the sentinel 100, match no branch and do nothing.
     */
    public final void pulseCard(int cardPosition) {
        try {
            if (cardPosition == 0)
                cardOneView.animate().scaleX(1.1f).scaleY(1.1f).setDuration(300).withEndAction(new Runnable() {
                    @Override public void run() {
                        cardOneView.animate().scaleX(1f).scaleY(1f).setDuration(300);
                    }
                });
            else if (cardPosition == 1)
                cardTwoView.animate().scaleX(1.1f).scaleY(1.1f).setDuration(300).withEndAction(new Runnable() {
                    @Override public void run() {
                        cardTwoView.animate().scaleX(1f).scaleY(1f).setDuration(300);
                    }
                });
            else if (cardPosition == 2)
                cardThreeView.animate().scaleX(1.1f).scaleY(1.1f).setDuration(300).withEndAction(new Runnable() {
                    @Override public void run() {
                        cardThreeView.animate().scaleX(1f).scaleY(1f).setDuration(300);
                    }
                });
            else if (cardPosition == 3)
                cardFourView.animate().scaleX(1.1f).scaleY(1.1f).setDuration(300).withEndAction(new Runnable() {
                    @Override public void run() {
                        cardFourView.animate().scaleX(1f).scaleY(1f).setDuration(300);
                    }
                });
            else if (cardPosition == 4)
                cardFiveView.animate().scaleX(1.1f).scaleY(1.1f).setDuration(300).withEndAction(new Runnable() {
                    @Override public void run() {
                        cardFiveView.animate().scaleX(1f).scaleY(1f).setDuration(300);
                    }
                });
            else if (cardPosition == 5)
                cardSixView.animate().scaleX(1.1f).scaleY(1.1f).setDuration(300).withEndAction(new Runnable() {
                    @Override public void run() {
                        cardSixView.animate().scaleX(1f).scaleY(1f).setDuration(300);
                    }
                });
        }catch (Exception e) {
            // The exception is logged twice, once as a debug line with its message and once as a
            // stack trace.
            Log.d("ggegr","error: "+e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The click listeners call this on a mismatch, so no other card can be turned while the wrong
     * pair is still face up.
     */
    public final void disableCards() {

        cardOneView.setEnabled(false);
        cardTwoView.setEnabled(false);
        cardThreeView.setEnabled(false);
        cardFourView.setEnabled(false);
        cardFiveView.setEnabled(false);
        cardSixView.setEnabled(false);
    }

    /**
     * Turns on all six cards, including matched ones. Those stay inert because the listeners skip
     * any card whose cardRevealed flag is 1.
     */
    public final void enableCards() {
        cardOneView.setEnabled(true);
        cardTwoView.setEnabled(true);
        cardThreeView.setEnabled(true);
        cardFourView.setEnabled(true);
        cardFiveView.setEnabled(true);
        cardSixView.setEnabled(true);
    }

    /**
     * Makes all six cards visible, so the first call in the 500 ms step reveals the whole board,
     * then starts push_down_in on one position. Positions outside 0 to 5 only change visibility.
     */
    public final void pushDownCard(int cardPosition) {

        cardOneView.setVisibility(View.VISIBLE);
        cardTwoView.setVisibility(View.VISIBLE);
        cardThreeView.setVisibility(View.VISIBLE);
        cardFourView.setVisibility(View.VISIBLE);
        cardFiveView.setVisibility(View.VISIBLE);
        cardSixView.setVisibility(View.VISIBLE);

        // A new Animation is loaded for each call, so cards started together do not share one
        // animation object.
        Animation cardAnimation;
        try {
            if (cardPosition == 0){
                cardAnimation = AnimationUtils.loadAnimation(this, R.anim.push_down_in);
                cardOneView.startAnimation(cardAnimation);
            }
            else if (cardPosition == 1) {
                cardAnimation = AnimationUtils.loadAnimation(this, R.anim.push_down_in);
                cardTwoView.startAnimation(cardAnimation);
            }
            else if (cardPosition == 2) {
                cardAnimation = AnimationUtils.loadAnimation(this, R.anim.push_down_in);
                cardThreeView.startAnimation(cardAnimation);
            }
            else if (cardPosition == 3) {
                cardAnimation = AnimationUtils.loadAnimation(this, R.anim.push_down_in);
                cardFourView.startAnimation(cardAnimation);
            }
            else if (cardPosition == 4) {
                cardAnimation = AnimationUtils.loadAnimation(this, R.anim.push_down_in);
                cardFiveView.startAnimation(cardAnimation);
            }
            else if (cardPosition == 5) {
                cardAnimation = AnimationUtils.loadAnimation(this, R.anim.push_down_in);
                cardSixView.startAnimation(cardAnimation);}
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as pushDownCard but with push_up_in; loadCards uses it for positions 3 to 5.
     */
    public final void pushUpCard(int cardPosition) {

        cardOneView.setVisibility(View.VISIBLE);
        cardTwoView.setVisibility(View.VISIBLE);
        cardThreeView.setVisibility(View.VISIBLE);
        cardFourView.setVisibility(View.VISIBLE);
        cardFiveView.setVisibility(View.VISIBLE);
        cardSixView.setVisibility(View.VISIBLE);


        Animation cardAnimation;
        try {
            if (cardPosition == 0){
                cardAnimation = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
                cardOneView.startAnimation(cardAnimation);
            }
            else if (cardPosition == 1) {
                cardAnimation = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
                cardTwoView.startAnimation(cardAnimation);
            }
            else if (cardPosition == 2) {
                cardAnimation = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
                cardThreeView.startAnimation(cardAnimation);
            }
            else if (cardPosition == 3) {
                cardAnimation = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
                cardFourView.startAnimation(cardAnimation);
            }
            else if (cardPosition == 4) {
                cardAnimation = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
                cardFiveView.startAnimation(cardAnimation);
            }
            else if (cardPosition == 5) {
                cardAnimation = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
                cardSixView.startAnimation(cardAnimation);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts shake_anim on the card at the given position. Values outside 0 to 5 do nothing, and a
     * failure to load the animation is caught and printed.
     */
    public final void shakeCard(int cardPosition) {

        Animation cardAnimation;
        try {
            if (cardPosition == 0){
                cardAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_anim);
                cardOneView.startAnimation(cardAnimation);
            }
            else if (cardPosition == 1) {
                cardAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_anim);
                cardTwoView.startAnimation(cardAnimation);
            }
            else if (cardPosition == 2) {
                cardAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_anim);
                cardThreeView.startAnimation(cardAnimation);
            }
            else if (cardPosition == 3) {
                cardAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_anim);
                cardFourView.startAnimation(cardAnimation);
            }
            else if (cardPosition == 4) {
                cardAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_anim);
                cardFiveView.startAnimation(cardAnimation);
            }
            else if (cardPosition == 5) {
                cardAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_anim);
                cardSixView.startAnimation(cardAnimation);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enables the card at once, then plays a two-stage scaleX flip: squash to 0, swap the image to
     * card_back when flipOut ends, then expand back to 1. Any position other than 0 to 4,
     * including 100, falls into the else branch and flips card six.
     */
    public final void flipToBack(int cardPosition) {

        try {


        if (cardPosition == 0){
            cardOneView.setEnabled(true);
            // flipIn is final so the listener can start it. It starts only from flipOut's end
            // callback, so the image swap happens while the card has zero width.
            final ObjectAnimator flipOut = ObjectAnimator.ofFloat(cardOneView, "scaleX", 1f, 0f);
            final ObjectAnimator flipIn = ObjectAnimator.ofFloat(cardOneView, "scaleX", 0f, 1f);
            flipOut.setInterpolator(new DecelerateInterpolator());
            flipIn.setInterpolator(new AccelerateDecelerateInterpolator());

            flipOut.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // This replaces whatever Glide had shown; a later tap loads the face again
                    // through that card's flip listener.
                    cardOneImage.setImageResource(R.drawable.card_back);
                    flipIn.start();
                }
            });


            flipOut.start();
        }
        else if (cardPosition == 1) {
            cardTwoView.setEnabled(true);
            final ObjectAnimator flipOut = ObjectAnimator.ofFloat(cardTwoView, "scaleX", 1f, 0f);
            final ObjectAnimator flipIn = ObjectAnimator.ofFloat(cardTwoView, "scaleX", 0f, 1f);
            flipOut.setInterpolator(new DecelerateInterpolator());
            flipIn.setInterpolator(new AccelerateDecelerateInterpolator());

            flipOut.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    cardTwoImage.setImageResource(R.drawable.card_back);
                    flipIn.start();
                }
            });


            flipOut.start();
        }
        else if (cardPosition == 2) {
            cardThreeView.setEnabled(true);
            final ObjectAnimator flipOut = ObjectAnimator.ofFloat(cardThreeView, "scaleX", 1f, 0f);
            final ObjectAnimator flipIn = ObjectAnimator.ofFloat(cardThreeView, "scaleX", 0f, 1f);
            flipOut.setInterpolator(new DecelerateInterpolator());
            flipIn.setInterpolator(new AccelerateDecelerateInterpolator());

            flipOut.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    cardThreeImage.setImageResource(R.drawable.card_back);
                    flipIn.start();
                }
            });


            flipOut.start();
        }
        else if (cardPosition == 3) {
            cardFourView.setEnabled(true);
            final ObjectAnimator flipOut = ObjectAnimator.ofFloat(cardFourView, "scaleX", 1f, 0f);
            final ObjectAnimator flipIn = ObjectAnimator.ofFloat(cardFourView, "scaleX", 0f, 1f);
            flipOut.setInterpolator(new DecelerateInterpolator());
            flipIn.setInterpolator(new AccelerateDecelerateInterpolator());

            flipOut.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    cardFourImage.setImageResource(R.drawable.card_back);
                    flipIn.start();
                }
            });


            flipOut.start();
        }
        else if (cardPosition == 4) {
            cardFiveView.setEnabled(true);
            final ObjectAnimator flipOut = ObjectAnimator.ofFloat(cardFiveView, "scaleX", 1f, 0f);
            final ObjectAnimator flipIn = ObjectAnimator.ofFloat(cardFiveView, "scaleX", 0f, 1f);
            flipOut.setInterpolator(new DecelerateInterpolator());
            flipIn.setInterpolator(new AccelerateDecelerateInterpolator());

            flipOut.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    cardFiveImage.setImageResource(R.drawable.card_back);
                    flipIn.start();
                }
            });


            flipOut.start();
        }
        else {
            cardSixView.setEnabled(true);
            final ObjectAnimator flipOut = ObjectAnimator.ofFloat(cardSixView, "scaleX", 1f, 0f);
            final ObjectAnimator flipIn = ObjectAnimator.ofFloat(cardSixView, "scaleX", 0f, 1f);
            flipOut.setInterpolator(new DecelerateInterpolator());
            flipIn.setInterpolator(new AccelerateDecelerateInterpolator());

            flipOut.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    cardSixImage.setImageResource(R.drawable.card_back);
                    flipIn.start();
                }
            });


            flipOut.start();
        }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only passes the back action to the base class; the back button's click handler calls this
     * after playing its sound.
     */
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_card_find);

        try {
            // Wrapped in its own try block, so a failure to set the fullscreen flag does not stop
            // setup.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }catch (Exception e) {
            e.printStackTrace();
        }

        queryBuilder = new AppConfig(this);
        // This package-named private file holds "cardGuessData", "CardFindSeed" and
        // "imagesStrings".
        preferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

        // MediaPlayer.create returns null when it fails, which is why onDestroy and the match
        // runnables check these fields for null.
        successPlayer = MediaPlayer.create(CardFindActivity.this, R.raw.success);
        tapPlayer = MediaPlayer.create(CardFindActivity.this, R.raw.tap);
        countDownView = findViewById(R.id.countDownView);
        popperView = findViewById(R.id.popperView);
        // Both lists must exist before loadCards runs; on the cached path that happens later in
        // this same method.
        cardIndices = new ArrayList<>();
        cardRevealed = new ArrayList<>();

        backButton = findViewById(R.id.backButton);
        cardOneView = findViewById(R.id.cardOne);
        cardTwoView = findViewById(R.id.cardTwo);
        cardThreeView = findViewById(R.id.cardThree);
        cardFourView = findViewById(R.id.cardFour);
        cardFiveView = findViewById(R.id.cardFive);
        cardSixView = findViewById(R.id.cardSix);

        cardOneImage = findViewById(R.id.imgOne);
        cardTwoImage = findViewById(R.id.imgTwo);
        cardThreeImage = findViewById(R.id.imgThree);
        cardFourImage = findViewById(R.id.imgFour);
        cardFiveImage = findViewById(R.id.imgFive);
        cardSixImage = findViewById(R.id.imgSix);

        // The query string comes from AppConfig, and the resulting URL is used by both the
        // first-run request and the daily refresh.
        String url = AppConfig.serverUrl("https://cards.example/get-new-game-app-api.php?"+queryBuilder.buildQueryString());
        // The first run has no cached data. The round loads only after the download succeeds; if
        // the request fails, a dialog offers to ask again or to leave.
        if (getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getString("cardGuessData", "").equals("")) {


            AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
            // The body is cached before it is loaded, even when empty. An empty body therefore
            // leaves the cache empty, so the next launch downloads again, and this launch shows no
            // cards.
            asyncHttpClient.get(url, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        // new String(byte[]) decodes with the platform default charset, which is
                        // UTF-8 on Android.
                        String response = new String(responseBody);
                        getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putString("cardGuessData", response).apply();
                        if (!response.equals("")) {
                            loadCards(response);
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // Receives the activity and this handler object.
                    CardsResponseHandler.offerRetry(CardFindActivity.this, this);
                }
            });
        } else {

            //  get new cards.
            try {
                // Cached path: loadCards runs at once with the cached response. A refresh request
                // is sent at most once per calendar date, and its result is only saved, so new
                // data first appears on a later launch.
                Date d = Calendar.getInstance().getTime();

                @SuppressLint("SimpleDateFormat")
                SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                String date = sdf.format(d);
                // The comparison uses the dd/MM/yyyy text. The date is saved before the request is
                // sent, so a failed refresh is not retried until the date text changes.
                if (!(preferences.getString("CardFindSeed", "").equals(date))) {
                    preferences.edit().putString("CardFindSeed", date).apply();
                    AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
                    asyncHttpClient.get(url, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            try {
                                String response =  new String(responseBody);
                                getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).edit().putString("cardGuessData", response).apply();
                            }catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Failure is ignored, and the cache keeps the previous response.
                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                        }
                    });
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
            // The refresh above is asynchronous, so this read returns the response that was cached
            // before it.
            String response = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE).getString("cardGuessData", "");
            loadCards(response);

        }


        // Plays the tap sound and then goes back; each step has its own try block, so a sound
        // failure does not block navigation.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // A new player is made for each tap on the back button, released when it has
                    // played.
                    MediaPlayer tapPlayer = MediaPlayer.create(CardFindActivity.this, R.raw.tap);
                    tapPlayer.start();
                    tapPlayer.setOnCompletionListener(MediaPlayer::release);
                }catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    onBackPressed();
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // Each listener gets this activity and works on its public fields directly.
        cardOneView.setOnClickListener(new CardOneClickListener(this));
        cardTwoView.setOnClickListener(new CardTwoClickListener(this));
        cardThreeView.setOnClickListener(new CardThreeClickListener(this));
        cardFourView.setOnClickListener(new CardFourClickListener(this));
        cardFiveView.setOnClickListener(new CardFiveClickListener(this));
        cardSixView.setOnClickListener(new CardSixClickListener(this));
    }

    @Override
    public final void onStop() {
        super.onStop();

    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * Releases the two shared players; the popper and back-button players release themselves when
     * they finish playing.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Null-checked because MediaPlayer.create returns null on failure.
        if (successPlayer != null) {
            successPlayer.release();
        }
        if (tapPlayer != null) {
            tapPlayer.release();
        }
    }
}
