/*
 * Runs a timed memory game. Each round takes a random word from the JSON list passed in the
 * levelData extra and deals its letters, shuffled and face up, onto four, five or six cards. After
 * 4.5 s the cards turn face down, and the player must then tap them in the word's order. The six
 * card listeners read and write this activity's public fields (the three letter lists,
 * currentWord, progress, wordNumber and both shared players) and call back into revealLetter,
 * popCard, shakeCard and disableCards. A 100 ms tick started in onCreate drains progress from
 * timeLimit, solved words add time back, and at zero StartActivity opens with the score.
 */
package com.rentavik.wordle.cards.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import app.config.AppConfig;

import com.airbnb.lottie.LottieAnimationView;
import com.rentavik.wordle.StartActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

import sex.games.words.search.R;

public class TextFindActivity extends AppCompatActivity {

    /**
     * Round time in ms, 45 000, fixed by the constructor: it is the progress bar's max, the
     * starting value of progress and the cap for solve bonuses.
     */
    public final int timeLimit;
    /**
     * The six cards, addressed by index num 0 to 5 (cardOne is 0) in every num-taking method;
     * levels "four" and "five" make only the first four or five visible.
     */
    public CardView cardOne, cardTwo, cardThree, cardFour, cardFive, cardSix;
    /**
     * Card-back images: made VISIBLE with the card_back drawable when a card turns face down, and
     * GONE while its letter shows.
     */
    public ImageView cardImageOne, cardImageTwo, cardImageThree, cardImageFour, cardImageFive, cardImageSix;
    /**
     * Letter views; card i shows shuffledLetters.get(i) when face up.
     */
    public TextView letterOne, letterTwo, letterThree, letterFour, letterFive, letterSix;
    /**
     * The round's word, picked in startNewRound; the card listeners compare each tap with
     * currentWord.charAt(guessedLetters.size()).
     */
    public String currentWord = "";
    /**
     * "four" or "five" from the intent extra; any other value, including the default "", means six
     * cards.
     */
    public String level = "";
    /**
     * startText shows the word while the cards are face up and collapses 1.5 s into the round;
     * wordText shows it again once showCardBacks turns the cards face down.
     */
    public TextView startText, wordText;
    /**
     * Remaining time in ms: set to timeLimit in onCreate, lowered by 100 each tick, raised by up
     * to 3000 per solved word.
     */
    public int progress = 0;
    /**
     * One-character strings: shuffledLetters.get(i) is the letter on card i, targetLetters is
     * currentWord in order, and guessedLetters holds the correct taps so far; each append is the
     * letter at the next position, so it grows as a prefix of targetLetters.
     */
    public ArrayList<String> shuffledLetters, guessedLetters, targetLetters;
    /**
     * Shared players: the card listeners replace tapSound on each tap, and the correct runnables
     * replace successSound on each hit, releasing the old player first; onDestroy releases both.
     */
    public MediaPlayer successSound, tapSound;
    /**
     * Words parsed from levelDataJson in onCreate; startNewRound picks one at random each round.
     */
    public ArrayList<String> wordList;
    /**
     * Raw levelData extra, kept to hand on to StartActivity when time runs out.
     */
    public String levelDataJson;
    public ImageView backButton;
    /**
     * Lottie view R.id.animationView, played by the win runnables when a word is solved.
     */
    public LottieAnimationView winAnimation;
    /**
     * Lottie view R.id.countDownView, shown and played 1.5 s into each round and hidden again at
     * 4.5 s.
     */
    public LottieAnimationView countDownAnimation;
    /** The words solved, for the result screen. */
    public int wordNumber = 0;

    public TextFindActivity() {
        this.timeLimit = 45 * 1000;
    }

    /**
     * Vibrates for 100 ms on every call, then starts shake_anim on the card at index num; a num
     * outside 0 to 5 gets only the vibration. The wrong runnables call it 700 ms after a miss.
     */
    public final void shakeCard(int num) {
        Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(100);
        try {
            Animation animation;
            if (num == 0) {
                animation = AnimationUtils.loadAnimation(this, R.anim.shake_anim);
                cardOne.startAnimation(animation);
            } else if (num == 1) {
                animation = AnimationUtils.loadAnimation(this, R.anim.shake_anim);
                cardTwo.startAnimation(animation);
            } else if (num == 2) {
                animation = AnimationUtils.loadAnimation(this, R.anim.shake_anim);
                cardThree.startAnimation(animation);
            } else if (num == 3) {
                animation = AnimationUtils.loadAnimation(this, R.anim.shake_anim);
                cardFour.startAnimation(animation);
            } else if (num == 4) {
                animation = AnimationUtils.loadAnimation(this, R.anim.shake_anim);
                cardFive.startAnimation(animation);
            } else if (num == 5) {
                animation = AnimationUtils.loadAnimation(this, R.anim.shake_anim);
                cardSix.startAnimation(animation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scales the card at index num up to 1.1 over 300 ms. The end action then scales it back
     * with 1f, 1f and 300, so the same card is put back in the following step.
     */
    public final void popCard(int num) {
        ViewPropertyAnimator viewAnimator;
        Log.d("ggegr", "num: " + num);
        try {
            // A num outside 0 to 5 matches no branch, so only the log line runs.
            if (num == 0) {
                viewAnimator = cardOne.animate().scaleX(1.1f).scaleY(1.1f).setDuration(300);

                // The end action starts after the 300 ms scale-up, so a whole pop takes about 600
                // ms; animate() begins without any explicit start call.
                viewAnimator.withEndAction(
                        new Runnable() {
                            @Override
                            public void run() {
                                cardOne.animate().scaleX(1f).scaleY(1f).setDuration(300);
                            }
                        });

            } else if (num == 1) {
                viewAnimator = cardTwo.animate().scaleX(1.1f).scaleY(1.1f).setDuration(300);

                viewAnimator.withEndAction(
                        new Runnable() {
                            @Override
                            public void run() {
                                cardTwo.animate().scaleX(1f).scaleY(1f).setDuration(300);
                            }
                        });

            } else if (num == 2) {
                viewAnimator = cardThree.animate().scaleX(1.1f).scaleY(1.1f).setDuration(300);

                viewAnimator.withEndAction(
                        new Runnable() {
                            @Override
                            public void run() {
                                cardThree.animate().scaleX(1f).scaleY(1f).setDuration(300);
                            }
                        });

            } else if (num == 3) {
                viewAnimator = cardFour.animate().scaleX(1.1f).scaleY(1.1f).setDuration(300);

                viewAnimator.withEndAction(
                        new Runnable() {
                            @Override
                            public void run() {
                                cardFour.animate().scaleX(1f).scaleY(1f).setDuration(300);
                            }
                        });

            } else if (num == 4) {
                viewAnimator = cardFive.animate().scaleX(1.1f).scaleY(1.1f).setDuration(300);

                viewAnimator.withEndAction(
                        new Runnable() {
                            @Override
                            public void run() {
                                cardFive.animate().scaleX(1f).scaleY(1f).setDuration(300);
                            }
                        });

            } else if (num == 5) {
                viewAnimator = cardSix.animate().scaleX(1.1f).scaleY(1.1f).setDuration(300);

                viewAnimator.withEndAction(
                        new Runnable() {
                            @Override
                            public void run() {
                                cardSix.animate().scaleX(1f).scaleY(1f).setDuration(300);
                            }
                        });
            }
        } catch (Exception e) {
            Log.d("ggegr", "error: " + e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * Disabled cards don't pass clicks to their listeners. The listeners call this on every miss
     * and on a solved word, and startNewRound disables the cards the same way. All six are
     * touched, whatever the level.
     */
    public final void disableCards() {
        cardOne.setEnabled(false);
        cardTwo.setEnabled(false);
        cardThree.setEnabled(false);
        cardFour.setEnabled(false);
        cardFive.setEnabled(false);
        cardSix.setEnabled(false);
    }

    /**
     * Re-enables all six cards in one step; showCardBack instead enables one card as it turns face
     * down.
     */
    public final void enableCards() {
        cardOne.setEnabled(true);
        cardTwo.setEnabled(true);
        cardThree.setEnabled(true);
        cardFour.setEnabled(true);
        cardFive.setEnabled(true);
        cardSix.setEnabled(true);
    }

    /**
     * Shows the level's cards, which startNewRound left INVISIBLE, then plays push_down_in on card
     * num. Each call shows every card for the level, so the first call at 1000 ms already makes
     * them all visible, including those that animateCardPushUp moves.
     */
    public final void animateCardPushDown(int num) {
        if (level.equals("four")) {
            cardOne.setVisibility(View.VISIBLE);
            cardTwo.setVisibility(View.VISIBLE);
            cardThree.setVisibility(View.VISIBLE);
            cardFour.setVisibility(View.VISIBLE);
        } else {
            cardOne.setVisibility(View.VISIBLE);
            cardTwo.setVisibility(View.VISIBLE);
            cardThree.setVisibility(View.VISIBLE);
            cardFour.setVisibility(View.VISIBLE);
            cardFive.setVisibility(View.VISIBLE);
            // Level "five" leaves cardSix as it is; any other level that is not "four" shows it
            // too.
            if (!level.equals("five")) {
                cardSix.setVisibility(View.VISIBLE);
            }
        }


        try {
            Animation animation;
            if (num == 0) {
                animation = AnimationUtils.loadAnimation(this, R.anim.push_down_in);
                cardOne.startAnimation(animation);
            } else if (num == 1) {
                animation = AnimationUtils.loadAnimation(this, R.anim.push_down_in);
                cardTwo.startAnimation(animation);
            } else if (num == 2) {
                animation = AnimationUtils.loadAnimation(this, R.anim.push_down_in);
                cardThree.startAnimation(animation);
            } else if (num == 3) {
                animation = AnimationUtils.loadAnimation(this, R.anim.push_down_in);
                cardFour.startAnimation(animation);
            } else if (num == 4) {
                animation = AnimationUtils.loadAnimation(this, R.anim.push_down_in);
                cardFive.startAnimation(animation);
            } else if (num == 5) {
                animation = AnimationUtils.loadAnimation(this, R.anim.push_down_in);
                cardSix.startAnimation(animation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same as animateCardPushDown, but with push_up_in; startNewRound uses it for the higher-index
     * cards.
     */
    public final void animateCardPushUp(int num) {

        if (level.equals("four")) {
            cardOne.setVisibility(View.VISIBLE);
            cardTwo.setVisibility(View.VISIBLE);
            cardThree.setVisibility(View.VISIBLE);
            cardFour.setVisibility(View.VISIBLE);
        } else {
            cardOne.setVisibility(View.VISIBLE);
            cardTwo.setVisibility(View.VISIBLE);
            cardThree.setVisibility(View.VISIBLE);
            cardFour.setVisibility(View.VISIBLE);
            cardFive.setVisibility(View.VISIBLE);
            if (!level.equals("five")) {
                cardSix.setVisibility(View.VISIBLE);
            }
        }
        try {
            Animation animation;
            if (num == 0) {
                animation = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
                cardOne.startAnimation(animation);
            } else if (num == 1) {
                animation = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
                cardTwo.startAnimation(animation);
            } else if (num == 2) {
                animation = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
                cardThree.startAnimation(animation);
            } else if (num == 3) {
                animation = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
                cardFour.startAnimation(animation);
            } else if (num == 4) {
                animation = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
                cardFive.startAnimation(animation);
            } else if (num == 5) {
                animation = AnimationUtils.loadAnimation(this, R.anim.push_up_in);
                cardSix.startAnimation(animation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Turns all six cards face down and shows wordText; startNewRound calls it 4.5 s into a round,
     * once the countdown is hidden. Cards that the level doesn't show are flipped as well, and
     * showCardBack re-enables each one.
     */
    public final void showCardBacks() {

        wordText.setVisibility(View.VISIBLE);
        showCardBack(0);
        showCardBack(1);
        showCardBack(2);
        showCardBack(3);
        showCardBack(4);
        showCardBack(5);

    }

    public final void revealAllLetters() {

        try {
            revealLetter(0);
            revealLetter(1);
            revealLetter(2);
            revealLetter(3);
            revealLetter(4);
            revealLetter(5);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Turns card num face down in two steps: scaleX goes from 1 to 0, the end listener swaps the
     * letter for the card_back image, and scaleX goes from 0 back to 1. Each ObjectAnimator uses
     * the default 300 ms, so a flip takes about 600 ms. The card is enabled before the flip
     * starts, so it can be tapped mid-flip. Unlike the other num methods, every num other than 0
     * to 4 falls to the else branch and flips cardSix.
     */
    public final void showCardBack(int num) {

        try {

            if (num == 0) {

                cardOne.setEnabled(true);
                final ObjectAnimator oa1 = ObjectAnimator.ofFloat(cardOne, "scaleX", 1f, 0f);
                final ObjectAnimator oa2 = ObjectAnimator.ofFloat(cardOne, "scaleX", 0f, 1f);
                oa1.setInterpolator(new DecelerateInterpolator());
                oa2.setInterpolator(new AccelerateDecelerateInterpolator());
                // oa2 is started from oa1's end callback, so the content swap happens while the
                // card is edge-on at scaleX 0.
                oa1.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        cardImageOne.setVisibility(View.VISIBLE);
                        letterOne.setVisibility(View.GONE);
                        cardImageOne.setImageResource(R.drawable.card_back);
                        oa2.start();
                    }
                });
                oa1.start();
            } else if (num == 1) {

                cardTwo.setEnabled(true);
                final ObjectAnimator oa1 = ObjectAnimator.ofFloat(cardTwo, "scaleX", 1f, 0f);
                final ObjectAnimator oa2 = ObjectAnimator.ofFloat(cardTwo, "scaleX", 0f, 1f);
                oa1.setInterpolator(new DecelerateInterpolator());
                oa2.setInterpolator(new AccelerateDecelerateInterpolator());
                oa1.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        cardImageTwo.setVisibility(View.VISIBLE);
                        letterTwo.setVisibility(View.GONE);
                        cardImageTwo.setImageResource(R.drawable.card_back);
                        oa2.start();
                    }
                });
                oa1.start();
            } else if (num == 2) {

                cardThree.setEnabled(true);
                final ObjectAnimator oa1 = ObjectAnimator.ofFloat(cardThree, "scaleX", 1f, 0f);
                final ObjectAnimator oa2 = ObjectAnimator.ofFloat(cardThree, "scaleX", 0f, 1f);
                oa1.setInterpolator(new DecelerateInterpolator());
                oa2.setInterpolator(new AccelerateDecelerateInterpolator());
                oa1.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        cardImageThree.setVisibility(View.VISIBLE);
                        letterThree.setVisibility(View.GONE);
                        cardImageThree.setImageResource(R.drawable.card_back);
                        oa2.start();
                    }
                });
                oa1.start();
            } else if (num == 3) {

                cardFour.setEnabled(true);
                final ObjectAnimator oa1 = ObjectAnimator.ofFloat(cardFour, "scaleX", 1f, 0f);
                final ObjectAnimator oa2 = ObjectAnimator.ofFloat(cardFour, "scaleX", 0f, 1f);
                oa1.setInterpolator(new DecelerateInterpolator());
                oa2.setInterpolator(new AccelerateDecelerateInterpolator());
                oa1.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        cardImageFour.setVisibility(View.VISIBLE);
                        letterFour.setVisibility(View.GONE);
                        cardImageFour.setImageResource(R.drawable.card_back);
                        oa2.start();
                    }
                });
                oa1.start();
            } else if (num == 4) {

                cardFive.setEnabled(true);
                final ObjectAnimator oa1 = ObjectAnimator.ofFloat(cardFive, "scaleX", 1f, 0f);
                final ObjectAnimator oa2 = ObjectAnimator.ofFloat(cardFive, "scaleX", 0f, 1f);
                oa1.setInterpolator(new DecelerateInterpolator());
                oa2.setInterpolator(new AccelerateDecelerateInterpolator());
                oa1.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        cardImageFive.setVisibility(View.VISIBLE);
                        letterFive.setVisibility(View.GONE);
                        cardImageFive.setImageResource(R.drawable.card_back);
                        oa2.start();
                    }
                });
                oa1.start();
            } else {

                cardSix.setEnabled(true);
                final ObjectAnimator oa1 = ObjectAnimator.ofFloat(cardSix, "scaleX", 1f, 0f);
                final ObjectAnimator oa2 = ObjectAnimator.ofFloat(cardSix, "scaleX", 0f, 1f);
                oa1.setInterpolator(new DecelerateInterpolator());
                oa2.setInterpolator(new AccelerateDecelerateInterpolator());
                oa1.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        cardImageSix.setVisibility(View.VISIBLE);
                        letterSix.setVisibility(View.GONE);
                        cardImageSix.setImageResource(R.drawable.card_back);
                        oa2.start();
                    }
                });
                oa1.start();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Mirror of showCardBack: at the edge-on point it sets the letter text from shuffledLetters
     * and hides the card image. It leaves the enabled state alone, and a num outside 0 to 5 does
     * nothing. Each card listener calls it on every tap, right or wrong.
     */
    public final void revealLetter(int num) {

        try {
            if (num == 0) {
                final ObjectAnimator oa1 = ObjectAnimator.ofFloat(cardOne, "scaleX", 1f, 0f);
                final ObjectAnimator oa2 = ObjectAnimator.ofFloat(cardOne, "scaleX", 0f, 1f);
                oa1.setInterpolator(new DecelerateInterpolator());
                oa2.setInterpolator(new AccelerateDecelerateInterpolator());
                oa1.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The inner catch still lets oa2 run when shuffledLetters has no entry for
                        // this card, for example after startNewRound cleared it, so the card is
                        // not left at scaleX 0.
                        try {
                            letterOne.setText(shuffledLetters.get(0));
                            letterOne.setVisibility(View.VISIBLE);
                            cardImageOne.setVisibility(View.GONE);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        oa2.start();
                    }
                });
                oa1.start();
            } else if (num == 1) {
                final ObjectAnimator oa1 = ObjectAnimator.ofFloat(cardTwo, "scaleX", 1f, 0f);
                final ObjectAnimator oa2 = ObjectAnimator.ofFloat(cardTwo, "scaleX", 0f, 1f);
                oa1.setInterpolator(new DecelerateInterpolator());
                oa2.setInterpolator(new AccelerateDecelerateInterpolator());
                oa1.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        try {
                            letterTwo.setText(shuffledLetters.get(1));
                            letterTwo.setVisibility(View.VISIBLE);
                            cardImageTwo.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        oa2.start();
                    }
                });
                oa1.start();
            } else if (num == 2) {
                final ObjectAnimator oa1 = ObjectAnimator.ofFloat(cardThree, "scaleX", 1f, 0f);
                final ObjectAnimator oa2 = ObjectAnimator.ofFloat(cardThree, "scaleX", 0f, 1f);
                oa1.setInterpolator(new DecelerateInterpolator());
                oa2.setInterpolator(new AccelerateDecelerateInterpolator());
                oa1.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        try {
                            letterThree.setText(shuffledLetters.get(2));
                            letterThree.setVisibility(View.VISIBLE);
                            cardImageThree.setVisibility(View.GONE);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        oa2.start();
                    }
                });
                oa1.start();
            } else if (num == 3) {
                final ObjectAnimator oa1 = ObjectAnimator.ofFloat(cardFour, "scaleX", 1f, 0f);
                final ObjectAnimator oa2 = ObjectAnimator.ofFloat(cardFour, "scaleX", 0f, 1f);
                oa1.setInterpolator(new DecelerateInterpolator());
                oa2.setInterpolator(new AccelerateDecelerateInterpolator());
                oa1.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        try {
                            letterFour.setText(shuffledLetters.get(3));
                            letterFour.setVisibility(View.VISIBLE);
                            cardImageFour.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        oa2.start();
                    }
                });
                oa1.start();
            } else if (num == 4) {
                final ObjectAnimator oa1 = ObjectAnimator.ofFloat(cardFive, "scaleX", 1f, 0f);
                final ObjectAnimator oa2 = ObjectAnimator.ofFloat(cardFive, "scaleX", 0f, 1f);
                oa1.setInterpolator(new DecelerateInterpolator());
                oa2.setInterpolator(new AccelerateDecelerateInterpolator());
                oa1.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        try {
                            letterFive.setText(shuffledLetters.get(4));
                            letterFive.setVisibility(View.VISIBLE);
                            cardImageFive.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        oa2.start();
                    }
                });
                oa1.start();
            } else if (num == 5) {
                final ObjectAnimator oa1 = ObjectAnimator.ofFloat(cardSix, "scaleX", 1f, 0f);
                final ObjectAnimator oa2 = ObjectAnimator.ofFloat(cardSix, "scaleX", 0f, 1f);
                oa1.setInterpolator(new DecelerateInterpolator());
                oa2.setInterpolator(new AccelerateDecelerateInterpolator());
                oa1.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        try {
                            letterSix.setText(shuffledLetters.get(5));
                            letterSix.setVisibility(View.VISIBLE);
                            cardImageSix.setVisibility(View.GONE);
                        } catch (Exception e) {
                            Log.d("fawef", "" + e.getMessage());
                            e.printStackTrace();
                        }

                        oa2.start();
                    }
                });
                oa1.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sets up a round in timed steps. At once it clears the lists, disables and hides the cards,
     * picks the word and deals its shuffled letters face up. At 1000 ms the cards slide in; at
     * 1500 ms startText collapses and the countdown plays; at 4500 ms the countdown hides and
     * showCardBacks turns the cards face down and enables them. An exception in the immediate part
     * is logged and skips every step after it, including the 4500 ms post.
     */
    public final void startNewRound() {

        // Hidden until showCardBacks shows it again for the face-down phase.
        wordText.setVisibility(View.GONE);

        try {
            // Emptying guessedLetters sets the next expected position back to
            // currentWord.charAt(0).
            guessedLetters.clear();
            shuffledLetters.clear();

            // Cards stay disabled through the face-up phase; showCardBack enables each at 4500 ms.
            cardOne.setEnabled(false);
            cardTwo.setEnabled(false);
            cardThree.setEnabled(false);
            cardFour.setEnabled(false);
            cardFive.setEnabled(false);
            cardSix.setEnabled(false);

            // INVISIBLE keeps each card's space in the layout while hidden; the push animations at
            // 1000 ms make the cards visible again.
            if (level.equals("four")) {
                cardOne.setVisibility(View.INVISIBLE);
                cardTwo.setVisibility(View.INVISIBLE);
                cardThree.setVisibility(View.INVISIBLE);
                cardFour.setVisibility(View.INVISIBLE);

            } else {
                cardOne.setVisibility(View.INVISIBLE);
                cardTwo.setVisibility(View.INVISIBLE);
                cardThree.setVisibility(View.INVISIBLE);
                cardFour.setVisibility(View.INVISIBLE);
                cardFive.setVisibility(View.INVISIBLE);
                if (!level.equals("five")) {
                    cardSix.setVisibility(View.INVISIBLE);
                }
            }

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // scaleX stays 1 while scaleY goes to 0 over 500 ms, a vertical collapse; the
                    // end action then hides the view, which the next round checks in order to
                    // bring it back.
                    startText.animate().scaleX(1f).scaleY(0f)
                            .setDuration(500L)
                            .withEndAction(new Runnable() {
                                               @Override
                                               public void run() {
                                                   startText.setVisibility(View.INVISIBLE);
                                               }
                                           }
                            );

                    try {
                        countDownAnimation.setVisibility(View.VISIBLE);
                        countDownAnimation.playAnimation();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, 1500);

            // Both 1000 ms posts run together. Level four pushes cards 2 and 3 up and cards 0 and
            // 1 down. Level five pushes cards 3 and 4 up and cards 0 to 2 down. Six cards push 3
            // to 5 up and 0 to 2 down.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (level.equals("four")) {
                        animateCardPushUp(2);
                        animateCardPushUp(3);
                    } else {
                        if (level.equals("five")) {
                            animateCardPushUp(3);
                            animateCardPushUp(4);
                        } else {
                            animateCardPushUp(3);
                            animateCardPushUp(4);
                            animateCardPushUp(5);
                        }
                    }
                }
            }, 1000);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (level.equals("four")) {
                        animateCardPushDown(0);
                        animateCardPushDown(1);
                    } else {
                        animateCardPushDown(0);
                        animateCardPushDown(1);
                        animateCardPushDown(2);
                    }
                }
            }, 1000);

            Random random = new Random();
            // nextInt needs a positive bound, so an empty wordList throws IllegalArgumentException
            // here; the outer catch logs it, no word is dealt and the 4500 ms flip is never
            // posted.
            int imageNumber = random.nextInt(wordList.size());
            Log.d("aegeg", imageNumber + " - 1 % 19: " + (imageNumber - 1) % 20);
            currentWord = wordList.get(imageNumber);
            startText.setText(wordList.get(imageNumber));
            wordText.setText(wordList.get(imageNumber));

            // On later rounds the previous round's 1500 ms step left startText INVISIBLE with
            // scaleY 0, so it is shown and scaled back to full size here.
            if (startText.getVisibility() == View.INVISIBLE) {
                startText.setVisibility(View.VISIBLE);
                startText.animate().scaleX(1f)
                        .scaleY(1f)
                        .setDuration(500L);
            }

            shuffledLetters.clear();
            targetLetters.clear();

            int totalChars = currentWord.length();

            // Both lists get one string per character: for "CAT", targetLetters is [C, A, T], and
            // shuffledLetters starts the same before the shuffle turns it into, say, [T, C, A],
            // which puts T on card one.
            for (int i = 0; i < totalChars; i++) {
                shuffledLetters.add(i, "" + currentWord.charAt(i));
                targetLetters.add(i, "" + currentWord.charAt(i));
            }

            Log.d("aegegimage", "imageNumber: " + shuffledLetters);

            // shuffle the letters randomly
            Collections.shuffle(shuffledLetters);

            // Deals one letter per used card, so the word needs at least as many letters as the
            // level has cards. A five-letter word at the six-card level makes
            // shuffledLetters.get(5) throw, and the outer catch ends setup with no 4500 ms flip.
            if (level.equals("four")) {
                letterOne.setText(shuffledLetters.get(0));
                letterTwo.setText(shuffledLetters.get(1));
                letterThree.setText(shuffledLetters.get(2));
                letterFour.setText(shuffledLetters.get(3));
            } else {
                letterOne.setText(shuffledLetters.get(0));
                letterTwo.setText(shuffledLetters.get(1));
                letterThree.setText(shuffledLetters.get(2));
                letterFour.setText(shuffledLetters.get(3));
                letterFive.setText(shuffledLetters.get(4));
                if (!level.equals("five")) {
                    letterSix.setText(shuffledLetters.get(5));
                }
            }

            // All six letters are shown and all card images hidden, whatever the level, so every
            // card starts the round face up.
            letterOne.setVisibility(View.VISIBLE);
            letterTwo.setVisibility(View.VISIBLE);
            letterThree.setVisibility(View.VISIBLE);
            letterFour.setVisibility(View.VISIBLE);
            letterFive.setVisibility(View.VISIBLE);
            letterSix.setVisibility(View.VISIBLE);

            cardImageOne.setVisibility(View.GONE);
            cardImageTwo.setVisibility(View.GONE);
            cardImageThree.setVisibility(View.GONE);
            cardImageFour.setVisibility(View.GONE);
            cardImageFive.setVisibility(View.GONE);
            cardImageSix.setVisibility(View.GONE);

            Log.d("aegegimage", "imageNumber: " + shuffledLetters);

            ArrayList<Integer> checkNumber = new ArrayList<>();
            ArrayList<Integer> checkNumberCheck = new ArrayList<>();

            for (int i = 0; i < shuffledLetters.size(); i++) {
                checkNumber.add(i, -1);
                checkNumberCheck.add(i, -1);
            }

            // 4500 ms falls 3 s after the countdown started at 1500 ms; only now do the cards turn
            // face down and become tappable.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    countDownAnimation.setVisibility(View.GONE);
                    showCardBacks();

                }
            }, 4500);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Default handling finishes the activity; the timer tick checks isFinishing, so it stops
     * instead of opening the result screen.
     */
    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Reads the level before setContentView, because the layout depends on it. It then parses the
     * word list, creates the shared players and lists, finds every view, and starts the first
     * round, the timer and the click listeners. startNewRound must come after the views and lists
     * exist, since it uses all of them.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // level stays "" when the extra is absent or null, which selects the six-card layout.
            if (getIntent() != null && getIntent().getStringExtra("level") != null) {
                level = getIntent().getStringExtra("level");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // "four" selects fragment_text_four, "five" selects fragment_text_five, and anything else
        // selects fragment_text_find.
        if (level.equals("four")) {
            setContentView(R.layout.fragment_text_four);
        } else if (level.equals("five")) {
            setContentView(R.layout.fragment_text_five);
        } else {
            setContentView(R.layout.fragment_text_find);
        }

        try {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
        new AppConfig(this);

        getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

        winAnimation = findViewById(R.id.animationView);
        countDownAnimation = findViewById(R.id.countDownView);

        levelDataJson = getIntent().getStringExtra("levelData");

        wordList = new ArrayList<>();
        try {
            // An unparsable string throws JSONException, which is logged and leaves wordList
            // empty; startNewRound then fails at nextInt and deals no word.
            JSONArray jsonArray = new JSONArray(levelDataJson);
            wordList.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                wordList.add(jsonArray.getString(i));
            }
            Log.d("aegeg", "sixLetterWords: " + jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Created up front so that the first tap and the first hit each have a player to release
        // and replace.
        successSound = MediaPlayer.create(this, R.raw.success);
        tapSound = MediaPlayer.create(this, R.raw.tap);

        // Created before startNewRound, which clears and refills them.
        shuffledLetters = new ArrayList<>();
        guessedLetters = new ArrayList<>();
        targetLetters = new ArrayList<>();

        ProgressBar progressBar = findViewById(R.id.progressBar);
        // The max equals timeLimit, so one bar unit is 1 ms of remaining time.
        progressBar.setMax(timeLimit);
        progress = timeLimit;

        backButton = findViewById(R.id.backButton);
        cardOne = findViewById(R.id.cardOne);
        cardTwo = findViewById(R.id.cardTwo);
        cardThree = findViewById(R.id.cardThree);
        cardFour = findViewById(R.id.cardFour);
        cardFive = findViewById(R.id.cardFive);
        cardSix = findViewById(R.id.cardSix);

        cardImageOne = findViewById(R.id.imgOne);
        cardImageTwo = findViewById(R.id.imgTwo);
        cardImageThree = findViewById(R.id.imgThree);
        cardImageFour = findViewById(R.id.imgFour);
        cardImageFive = findViewById(R.id.imgFive);
        cardImageSix = findViewById(R.id.imgSix);

        letterOne = findViewById(R.id.textView1);
        letterTwo = findViewById(R.id.textView2);
        letterThree = findViewById(R.id.textView3);
        letterFour = findViewById(R.id.textView4);
        letterFive = findViewById(R.id.textView5);
        letterSix = findViewById(R.id.textView6);

        startText = findViewById(R.id.headText);
        wordText = findViewById(R.id.headText1);

        startNewRound();
        // The bar falls 100 ms a tick while the game is shown; at zero the result screen opens
        // with the solved words and the seconds played, as in the fragment version.
        new Handler().postDelayed(new Runnable() {
            // playedMs counts real elapsed time, while solves can raise progress: two uncapped
            // solves add 6000, so the bar reaches zero after 51 000 ms and totalTime is 51.
            int playedMs = 0;
            @Override
            public void run() {
                // Ends the chain once the activity is finishing, for example after back, so no
                // result screen opens later.
                if (isFinishing()) return;
                progress -= 100;
                playedMs += 100;
                progressBar.setProgress(progress);
                // Any positive value reposts the tick; the tick that reaches 0 or below falls
                // through to the result screen.
                if (progress > 0) {
                    // Reposting this same instance keeps playedMs across ticks.
                    new Handler().postDelayed(this, 100);
                    return;
                }
                Intent intent = new Intent(TextFindActivity.this, StartActivity.class);
                intent.putExtra("deeplinkURL", "http://deeplink.example/gameFlipResultPage/");
                intent.putExtra("wordNumber", wordNumber);
                // Integer division truncates to whole seconds: 51 900 ms gives 51.
                intent.putExtra("totalTime", playedMs / 1000);
                intent.putExtra("level", level);
                intent.putExtra("levelData", levelDataJson);
                startActivity(intent);
                // finish takes the game off the back stack, so going back from StartActivity
                // doesn't return to it.
                finish();
            }
        }, 100);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Each tap creates a new player, released when it has played.
                    MediaPlayer tapSound = MediaPlayer.create(TextFindActivity.this, R.raw.tap);
                    tapSound.start();
                    tapSound.setOnCompletionListener(MediaPlayer::release);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Each card gets the listener class for its index, 0 to 5; all six listeners share this
        // activity's state.
        cardOne.setOnClickListener(new CardOneLetterClickListener(this));

        cardTwo.setOnClickListener(new CardTwoLetterClickListener(this));
        cardThree.setOnClickListener(new CardThreeLetterClickListener(this));
        cardFour.setOnClickListener(new CardFourLetterClickListener(this));
        cardFive.setOnClickListener(new CardFiveLetterClickListener(this));
        cardSix.setOnClickListener(new CardSixLetterClickListener(this));
    }

    @Override
    public final void onResume() {
        super.onResume();

    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    /**
     * Releases only the two shared players; the one-off players for wins, misses and back taps
     * release themselves when they finish playing.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (successSound != null) {
            successSound.release();
        }
        if (tapSound != null) {
            tapSound.release();
        }
    }
}
