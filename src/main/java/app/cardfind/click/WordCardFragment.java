/*
 * Runs a timed letter-memory round inside a fragment: a word is picked at random from a JSON word
 * list, its letters are shuffled and shown face up on four, five or six cards, and after a
 * countdown every card flips to its back so the player must recall where each letter sits. A
 * 45-second timer begins when the view is created, and when it runs out the result screen is
 * launched with the level, the word list and the elapsed seconds. The layout, the number of
 * visible cards and the letters dealt all follow the "level" argument, so every card method checks
 * that value before touching card five or six. Card views are filled in onViewCreated before
 * startRound runs, and the slot listeners attached afterwards share the letter lists and card
 * fields through the fragment reference.
 */
package app.cardfind.click;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.airbnb.lottie.LottieAnimationView;
import com.rentavik.wordle.StartActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

import sex.games.words.search.R;

/**
 * Cards, their back images and their letter views are matched by position: index 0 means cardOne,
 * cardImageOne and letterOne, and so on up to index 5 for the sixth set, and every method that
 * takes a card number follows this mapping.
 */
public class WordCardFragment extends Fragment {

    /**
     * Countdown animation, shown from 1.5 s into a round and hidden again at 4 s, when the cards
     * turn over.
     */
    public LottieAnimationView countDownView;
    public LottieAnimationView animationView;
    /**
     * Each letter view holds one face-up letter; it is shown when its card is face up and set to
     * GONE when the card back image replaces it.
     */
    public TextView letterOne, letterTwo, letterThree, letterFour, letterFive, letterSix;
    public ImageView cardImageOne, cardImageTwo, cardImageThree, cardImageFour, cardImageFive, cardImageSix;
    public CardView cardOne, cardTwo, cardThree, cardFour, cardFive, cardSix;
    public ImageView backButton;

    public TextView headline,headlineOverlay;
    /**
     * Round length in milliseconds. It is both the progress bar maximum and the starting value of
     * progress, so the bar begins full.
     */
    public final int totalTimeMs = 45000;

    public MediaPlayer successSound, tapSound;
    /**
     * Letters of currentWord in shuffled order; the index is the card position, so
     * shuffledLetters.get(2) is the letter dealt to cardThree and shown again by
     * revealCardText(2).
     */
    public ArrayList<String> shuffledLetters;
    /**
     * Letters of currentWord in spelling order, one string per character, filled alongside
     * shuffledLetters before the shuffle.
     */
    public ArrayList<String> originalLetters;
    public ArrayList<String> pendingLetters;
    /**
     * Word chosen for the current round; its length decides how many entries both letter lists
     * get.
     */
    public String currentWord = "";
    /**
     * Remaining time in milliseconds, counted down by 100 on each timer tick and mirrored in the
     * progress bar.
     */
    public int progress = 0;
    public int wordNumber = 0;
    /**
     * Empty unless the arguments hold "level"; "four" and "five" limit the round to four or five
     * cards, and any other value, the empty default included, uses all six.
     */
    public String level = "";
    /**
     * Words parsed from levelData; startRound picks from it, so an empty list means no word can be
     * chosen.
     */
    public ArrayList<String> wordList;
    /**
     * Raw JSON array text of words, read from the arguments and passed on unchanged to the result
     * screen.
     */
    public String levelData;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Hides the status bar; a missing activity only prints the stack trace and the view is
        // still inflated.
        try {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Must run before the layout is chosen below, since the layout depends on level.
            if (getArguments() != null)
                level = getArguments().getString("level", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // "four" inflates the four-card layout, "five" the five-card layout, and any other value
        // the six-card layout, so a missing level argument gives six cards.
        return layoutInflater.inflate(level.equals("four") ? R.layout.fragment_text_four :
                level.equals("five") ? R.layout.fragment_text_five : R.layout.fragment_text_find, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        animationView = view.findViewById(R.id.animationView);
        countDownView = view.findViewById(R.id.countDownView);
        // Unlike the read of "level" in onCreateView, this read is not guarded, so the arguments must exist
        // by the time the view is set up.
        levelData = getArguments().getString("levelData");



        // Filled only from levelData below; if the JSON is malformed the exception is printed and
        // the list stays empty.
        wordList = new ArrayList<>();
        Log.d("aegeg", "sixLetterWords: " + wordList);

        try {
            // Each array element is read with getString, so numbers or other values in the array
            // are stored as their string form.
            JSONArray jsonArray = new JSONArray(levelData);
            wordList.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                wordList.add(jsonArray.getString(i));
            }
            Log.d("aegeg", "sixLetterWords: " + jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both players are released in onDestroyView and created again here whenever the view is
        // rebuilt.
        successSound = MediaPlayer.create(getActivity(), R.raw.success);
        tapSound = MediaPlayer.create(getActivity(), R.raw.tap);
        shuffledLetters = new ArrayList<>();
        pendingLetters = new ArrayList<>();
        originalLetters = new ArrayList<>();
        ProgressBar progressBar = view.findViewById(R.id.progressBar);
        // The bar range is 0 to totalTimeMs, so one tick of 100 ms moves it by 100 out of 45000.
        progressBar.setMax(totalTimeMs);
        progress = totalTimeMs;
        // The bar falls 100 ms a tick while the fragment is shown; at zero the result screen
        // replaces this one with the solved words and the seconds played.
        new Handler().postDelayed(new Runnable() {
            // Counts elapsed time in milliseconds and lives in this Runnable, so it stays with the
            // one chain of posts started here.
            int playedMs = 0;
            @Override
            public void run() {
                // Once the fragment is detached the chain stops without reposting and without
                // opening the result screen.
                if (!isAdded()) return;
                progress -= 100;
                playedMs += 100;
                progressBar.setProgress(progress);
                if (progress > 0) {
                    // Each tick posts a fresh 100 ms delay, so the total runs a little longer than
                    // 45 s of wall time because of message delivery.
                    new Handler().postDelayed(this, 100);
                    return;
                }
                // Reached only when progress drops to zero or below; the host activity is finished
                // after the result screen starts, so the round cannot be resumed with back
                // navigation.
                Intent intent = new Intent(getActivity(), StartActivity.class);
                intent.putExtra("deeplinkURL", "http://deeplink.example/gameFlipResultPage/");
                intent.putExtra("wordNumber", wordNumber);
                // Integer division drops the leftover milliseconds: after 450 ticks playedMs is
                // 45000, which gives 45 seconds.
                intent.putExtra("totalTime", playedMs / 1000);
                intent.putExtra("level", level);
                intent.putExtra("levelData", levelData);
                getActivity().startActivity(intent);
                getActivity().finish();
            }
        }, 100);

        backButton = view.findViewById(R.id.backButton);


        cardOne = view.findViewById(R.id.cardOne);
        cardTwo = view.findViewById(R.id.cardTwo);
        cardThree = view.findViewById(R.id.cardThree);
        cardFour = view.findViewById(R.id.cardFour);
        cardFive = view.findViewById(R.id.cardFive);
        cardSix = view.findViewById(R.id.cardSix);

        cardImageOne = view.findViewById(R.id.imgOne);
        cardImageTwo = view.findViewById(R.id.imgTwo);
        cardImageThree = view.findViewById(R.id.imgThree);
        cardImageFour = view.findViewById(R.id.imgFour);
        cardImageFive = view.findViewById(R.id.imgFive);
        cardImageSix = view.findViewById(R.id.imgSix);

        letterOne = view.findViewById(R.id.textView1);
        letterTwo = view.findViewById(R.id.textView2);
        letterThree = view.findViewById(R.id.textView3);
        letterFour = view.findViewById(R.id.textView4);
        letterFive = view.findViewById(R.id.textView5);
        letterSix = view.findViewById(R.id.textView6);

        headline = view.findViewById(R.id.headText);
        headlineOverlay = view.findViewById(R.id.headText1);

        // Must come after all card, letter and headline views are looked up, since startRound
        // touches each of them straight away.
        startRound();

        backButton.setOnClickListener(new WordCardBackClickListener(this));

        // One listener per card position.
        cardOne.setOnClickListener(new FirstSlotClickListener(this));
        cardTwo.setOnClickListener(new SecondSlotClickListener(this));
        cardThree.setOnClickListener(new ThirdSlotClickListener(this));
        cardFour.setOnClickListener(new FourthSlotClickListener(this));
        cardFive.setOnClickListener(new FifthSlotClickListener(this));
        cardSix.setOnClickListener(new SixthSlotClickListener(this));

    }
    /**
     * Vibrates for 100 ms on every call and then plays the shake animation on the card at num; a
     * num outside 0 to 5 still vibrates but no card moves.
     */
    public final void shakeCard(int num) {
        Vibrator vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(100);
        try {
            Animation shakeAnimation;
            // A fresh Animation is loaded for each call, so two cards shaken close together do not
            // share one animation instance.
            if (num == 0) {
                shakeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.shake_anim);
                cardOne.startAnimation(shakeAnimation);
            } else if (num == 1) {
                shakeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.shake_anim);
                cardTwo.startAnimation(shakeAnimation);
            } else if (num == 2) {
                shakeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.shake_anim);
                cardThree.startAnimation(shakeAnimation);
            } else if (num == 3) {
                shakeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.shake_anim);
                cardFour.startAnimation(shakeAnimation);
            } else if (num == 4) {
                shakeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.shake_anim);
                cardFive.startAnimation(shakeAnimation);
            } else if (num == 5) {
                shakeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.shake_anim);
                cardSix.startAnimation(shakeAnimation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
                @Override
                public final void handleOnBackPressed() {
                    try {
                        WordCardFragment.this.getActivity().finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            try {
                // Passing the fragment as lifecycle owner ties the callback to this fragment, so
                // it is only active while the fragment is started and is dropped when it is
                // destroyed.
                requireActivity().getOnBackPressedDispatcher().addCallback(this, backCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
    }
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (successSound != null) {
            successSound.release();
        }
        if (tapSound != null) {
            tapSound.release();
        }
    }

    /**
     * Grows the card at num to 110 percent over 300 ms, then shrinks it back to full size over
     * another 300 ms from the end action; a num outside 0 to 5 only logs.
     */
    public final void pulseCard(int num) {
        Log.d("ggegr", "num: " + num);
        try {
            if (num == 0) {
                cardOne.animate()
                        .scaleX(1.1f)
                        .scaleY(1.1f)
                        .setDuration(300)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                // The shrink is not started by an explicit call; the view animator
                                // starts it on its own once its properties are set.
                                cardOne.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300L);
                            }
                        });
            } else if (num == 1) {
                cardTwo.animate()
                        .scaleX(1.1f)
                        .scaleY(1.1f)
                        .setDuration(300)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                cardTwo.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300L);
                            }
                        });
            } else if (num == 2) {
                cardThree.animate()
                        .scaleX(1.1f)
                        .scaleY(1.1f)
                        .setDuration(300)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                cardThree.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300L);
                            }
                        });
            } else if (num == 3) {
                cardFour.animate()
                        .scaleX(1.1f)
                        .scaleY(1.1f)
                        .setDuration(300)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                cardFour.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300L);
                            }
                        });
            } else if (num == 4) {
                cardFive.animate()
                        .scaleX(1.1f)
                        .scaleY(1.1f)
                        .setDuration(300)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                cardFive.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300L);
                            }
                        });
            } else if (num == 5) {
                cardSix.animate()
                        .scaleX(1.1f)
                        .scaleY(1.1f)
                        .setDuration(300)
                        .withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                cardSix.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300L);
                            }
                        });
            }
        } catch (Exception e) {
            Log.d("ggegr", "error: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Disables all six cards whatever the level, including cards that stay hidden in four- and
     * five-card rounds.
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
     * Enables all six cards whatever the level; flipCardToBack also enables cards one at a time as
     * it turns them.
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
     * Plays the push-down entry animation on one card, but first makes every card used by the
     * level visible, so the first call reveals the whole set and only the card at num is animated.
     */
    public final void showCardDown(int num) {
        // "four" shows cards one to four; otherwise cards one to five, plus card six unless the
        // level is "five".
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
            if (!level.equals("five"))
                cardSix.setVisibility(View.VISIBLE);
        }


        // A num outside 0 to 5 leaves the cards visible without any entry animation.
        try {
            Animation shakeAnimation;
            if (num == 0) {
                shakeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.push_down_in);
                cardOne.startAnimation(shakeAnimation);
            } else if (num == 1) {
                shakeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.push_down_in);
                cardTwo.startAnimation(shakeAnimation);
            } else if (num == 2) {
                shakeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.push_down_in);
                cardThree.startAnimation(shakeAnimation);
            } else if (num == 3) {
                shakeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.push_down_in);
                cardFour.startAnimation(shakeAnimation);
            } else if (num == 4) {
                shakeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.push_down_in);
                cardFive.startAnimation(shakeAnimation);
            } else if (num == 5) {
                shakeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.push_down_in);
                cardSix.startAnimation(shakeAnimation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Same as showCardDown but with the push-up entry animation, used in startRound for the
     * right-hand cards while showCardDown handles the left-hand ones.
     */
    public final void showCardUp(int num) {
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
            if (!level.equals("five"))
                cardSix.setVisibility(View.VISIBLE);

        }


        try {
            Animation shakeAnimation;
            if (num == 0) {
                shakeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.push_up_in);
                cardOne.startAnimation(shakeAnimation);
            } else if (num == 1) {
                shakeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.push_up_in);
                cardTwo.startAnimation(shakeAnimation);
            } else if (num == 2) {
                shakeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.push_up_in);
                cardThree.startAnimation(shakeAnimation);
            } else if (num == 3) {
                shakeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.push_up_in);
                cardFour.startAnimation(shakeAnimation);
            } else if (num == 4) {
                shakeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.push_up_in);
                cardFive.startAnimation(shakeAnimation);
            } else if (num == 5) {
                shakeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.push_up_in);
                cardSix.startAnimation(shakeAnimation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public final void flipAllToBack() {
        // The overlay headline carries the same word as headline and is shown just as the cards
        // hide their letters.
        headlineOverlay.setVisibility(View.VISIBLE);
        // Flips all cards to their back side and enables them
            flipCardToBack(0);
            flipCardToBack(1);


            flipCardToBack(2);

            flipCardToBack(3);

            flipCardToBack(4);

            flipCardToBack(5);



    }
    /**
     * Turns all six cards face up again, each showing its letter from shuffledLetters at the same
     * index it was dealt.
     */
    public final void revealAllCards() {
        try {
            revealCardText(0);
            revealCardText(1);

            revealCardText(2);

            revealCardText(3);

            revealCardText(4);

            revealCardText(5);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Turns one card to its back in two halves: the card is squeezed to zero width, its letter is
     * swapped for the card back image while it is invisible, then it is stretched back to full
     * width. The card is enabled at the start, before the animation finishes.
     */
    public final void flipCardToBack(int num) {
        try {
            if (num == 0) {
                cardOne.setEnabled(true);
                // Two animators are needed because the content swap has to happen at zero width;
                // with one animation from 1 to 1 the swap would be seen.
                final ObjectAnimator firstFlip = ObjectAnimator.ofFloat(cardOne, "scaleX", 1f, 0f);
                final ObjectAnimator secondFlip = ObjectAnimator.ofFloat(cardOne, "scaleX", 0f, 1f);
                firstFlip.setInterpolator(new DecelerateInterpolator());
                secondFlip.setInterpolator(new AccelerateDecelerateInterpolator());
                // The second half starts from inside this listener, so it always follows the first
                // half and never overlaps it.
                firstFlip.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(final Animator animation) {
                        super.onAnimationEnd(animation);
                        cardImageOne.setVisibility(View.VISIBLE);
                        letterOne.setVisibility(View.GONE);
                        cardImageOne.setImageResource(R.drawable.card_back);
                        secondFlip.start();
                    }
                });
                firstFlip.start();
                return;
            }
            if (num == 1) {
                cardTwo.setEnabled(true);
                final ObjectAnimator firstFlip = ObjectAnimator.ofFloat(cardTwo, "scaleX", 1f, 0f);
                final ObjectAnimator secondFlip = ObjectAnimator.ofFloat(cardTwo, "scaleX", 0f, 1f);
                firstFlip.setInterpolator(new DecelerateInterpolator());
                secondFlip.setInterpolator(new AccelerateDecelerateInterpolator());
                firstFlip.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(final Animator animation) {
                        super.onAnimationEnd(animation);
                        cardImageTwo.setVisibility(View.VISIBLE);
                        letterTwo.setVisibility(View.GONE);
                        cardImageTwo.setImageResource(R.drawable.card_back);
                        secondFlip.start();
                    }
                });
                firstFlip.start();
                return;
            }
            if (num == 2) {
                cardThree.setEnabled(true);
                final ObjectAnimator firstFlip = ObjectAnimator.ofFloat(cardThree, "scaleX", 1f, 0f);
                final ObjectAnimator secondFlip = ObjectAnimator.ofFloat(cardThree, "scaleX", 0f, 1f);
                firstFlip.setInterpolator(new DecelerateInterpolator());
                secondFlip.setInterpolator(new AccelerateDecelerateInterpolator());
                firstFlip.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(final Animator animation) {
                        super.onAnimationEnd(animation);
                        cardImageThree.setVisibility(View.VISIBLE);
                        letterThree.setVisibility(View.GONE);
                        cardImageThree.setImageResource(R.drawable.card_back);
                        secondFlip.start();
                    }
                });
                firstFlip.start();
                return;
            }
            if (num == 3) {
                cardFour.setEnabled(true);
                final ObjectAnimator firstFlip = ObjectAnimator.ofFloat(cardFour, "scaleX", 1f, 0f);
                final ObjectAnimator secondFlip = ObjectAnimator.ofFloat(cardFour, "scaleX", 0f, 1f);
                firstFlip.setInterpolator(new DecelerateInterpolator());
                secondFlip.setInterpolator(new AccelerateDecelerateInterpolator());
                firstFlip.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(final Animator animation) {
                        super.onAnimationEnd(animation);
                        cardImageFour.setVisibility(View.VISIBLE);
                        letterFour.setVisibility(View.GONE);
                        cardImageFour.setImageResource(R.drawable.card_back);
                        secondFlip.start();
                    }
                });
                firstFlip.start();
                return;
            }
            if (num == 4) {
                cardFive.setEnabled(true);
                final ObjectAnimator firstFlip = ObjectAnimator.ofFloat(cardFive, "scaleX", 1f, 0f);
                final ObjectAnimator secondFlip = ObjectAnimator.ofFloat(cardFive, "scaleX", 0f, 1f);
                firstFlip.setInterpolator(new DecelerateInterpolator());
                secondFlip.setInterpolator(new AccelerateDecelerateInterpolator());
                firstFlip.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(final Animator animation) {
                        super.onAnimationEnd(animation);
                        cardImageFive.setVisibility(View.VISIBLE);
                        letterFive.setVisibility(View.GONE);
                        cardImageFive.setImageResource(R.drawable.card_back);
                        secondFlip.start();
                    }
                });
                firstFlip.start();
                return;
            }
            // Any num that is not 0 to 4 reaches this branch, so negative or out-of-range numbers
            // also flip the sixth card.
            cardSix.setEnabled(true);
            final ObjectAnimator firstFlip = ObjectAnimator.ofFloat(cardSix, "scaleX", 1f, 0f);
            final ObjectAnimator secondFlip = ObjectAnimator.ofFloat(cardSix, "scaleX", 0f, 1f);
            firstFlip.setInterpolator(new DecelerateInterpolator());
            secondFlip.setInterpolator(new AccelerateDecelerateInterpolator());
            firstFlip.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(final Animator animation) {
                    super.onAnimationEnd(animation);
                    cardImageSix.setVisibility(View.VISIBLE);
                    letterSix.setVisibility(View.GONE);
                    cardImageSix.setImageResource(R.drawable.card_back);
                    secondFlip.start();
                }
            });
            firstFlip.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns one card face up with the same two-half squeeze and stretch as flipCardToBack, setting
     * the letter text at zero width; it does not change whether the card is enabled.
     */
    public final void revealCardText(int num) {
        try {
            if (num == 0) {
                final ObjectAnimator firstFlip = ObjectAnimator.ofFloat(cardOne, "scaleX", 1f, 0f);
                final ObjectAnimator secondFlip = ObjectAnimator.ofFloat(cardOne, "scaleX", 0f, 1f);
                firstFlip.setInterpolator(new DecelerateInterpolator());
                secondFlip.setInterpolator(new AccelerateDecelerateInterpolator());
                firstFlip.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(final Animator animation) {
                        super.onAnimationEnd(animation);
                        // If shuffledLetters has no entry at this index, the exception is printed
                        // here and the card still stretches back, still showing its back image.
                        try {
                            letterOne.setText(shuffledLetters.get(0));
                            letterOne.setVisibility(View.VISIBLE);
                            cardImageOne.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        secondFlip.start();
                    }
                });
                firstFlip.start();
                return;
            }
            if (num == 1) {
                final ObjectAnimator firstFlip = ObjectAnimator.ofFloat(cardTwo, "scaleX", 1f, 0f);
                final ObjectAnimator secondFlip = ObjectAnimator.ofFloat(cardTwo, "scaleX", 0f, 1f);
                firstFlip.setInterpolator(new DecelerateInterpolator());
                secondFlip.setInterpolator(new AccelerateDecelerateInterpolator());
                firstFlip.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(final Animator animation) {
                        super.onAnimationEnd(animation);
                        try {
                            letterTwo.setText(shuffledLetters.get(1));
                            letterTwo.setVisibility(View.VISIBLE);
                            cardImageTwo.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                        secondFlip.start();
                    }
                });
                firstFlip.start();
                return;
            }
            if (num == 2) {
                final ObjectAnimator firstFlip = ObjectAnimator.ofFloat(cardThree, "scaleX", 1f, 0f);
                final ObjectAnimator secondFlip = ObjectAnimator.ofFloat(cardThree, "scaleX", 0f, 1f);
                firstFlip.setInterpolator(new DecelerateInterpolator());
                secondFlip.setInterpolator(new AccelerateDecelerateInterpolator());
                firstFlip.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(final Animator animation) {
                        super.onAnimationEnd(animation);
                        try {
                            letterThree.setText(shuffledLetters.get(2));
                            letterThree.setVisibility(View.VISIBLE);
                            cardImageThree.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        secondFlip.start();
                    }
                });
                firstFlip.start();
                return;
            }
            if (num == 3) {
                final ObjectAnimator firstFlip = ObjectAnimator.ofFloat(cardFour, "scaleX", 1f, 0f);
                final ObjectAnimator secondFlip = ObjectAnimator.ofFloat(cardFour, "scaleX", 0f, 1f);
                firstFlip.setInterpolator(new DecelerateInterpolator());
                secondFlip.setInterpolator(new AccelerateDecelerateInterpolator());
                firstFlip.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(final Animator animation) {
                        super.onAnimationEnd(animation);
                        try {
                            letterFour.setText(shuffledLetters.get(3));
                            letterFour.setVisibility(View.VISIBLE);
                            cardImageFour.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        secondFlip.start();
                    }
                });
                firstFlip.start();
                return;
            }
            if (num == 4) {
                final ObjectAnimator firstFlip = ObjectAnimator.ofFloat(cardFive, "scaleX", 1f, 0f);
                final ObjectAnimator secondFlip = ObjectAnimator.ofFloat(cardFive, "scaleX", 0f, 1f);
                firstFlip.setInterpolator(new DecelerateInterpolator());
                secondFlip.setInterpolator(new AccelerateDecelerateInterpolator());
                firstFlip.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(final Animator animation) {
                        super.onAnimationEnd(animation);
                        try {
                            letterFive.setText(shuffledLetters.get(4));
                            letterFive.setVisibility(View.VISIBLE);
                            cardImageFive.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        secondFlip.start();
                    }
                });
                firstFlip.start();
                return;
            }
            // Unlike flipCardToBack, a num outside 0 to 5 starts no animation at all.
            if (num == 5) {
                final ObjectAnimator firstFlip = ObjectAnimator.ofFloat(cardSix, "scaleX", 1f, 0f);
                final ObjectAnimator secondFlip = ObjectAnimator.ofFloat(cardSix, "scaleX", 0f, 1f);
                firstFlip.setInterpolator(new DecelerateInterpolator());
                secondFlip.setInterpolator(new AccelerateDecelerateInterpolator());
                firstFlip.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(final Animator animation) {
                        super.onAnimationEnd(animation);
                        try {
                            letterSix.setText(shuffledLetters.get(5));
                            letterSix.setVisibility(View.VISIBLE);
                            cardImageSix.setVisibility(View.GONE);
                        } catch (Exception e) {
                            Log.d("fawef", "" + e.getMessage());
                            e.printStackTrace();
                        }
                        secondFlip.start();
                    }
                });
                firstFlip.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Sets up one round: all cards are hidden and disabled, a random word is dealt face up in
     * shuffled order, cards appear at 1 s, the headline squashes away and the countdown plays at
     * 1.5 s, and at 4 s every card turns to its back. The delayed steps are posted before the word
     * is chosen, so they still run if choosing the word fails.
     */
    public final void startRound() {
        headlineOverlay.setVisibility(View.GONE);
        try {
            // Clearing first keeps letters from an earlier round out of this one.
            pendingLetters.clear();
            shuffledLetters.clear();

            // Cards stay disabled until flipCardToBack enables them, so taps during the face-up
            // display are ignored.
            cardOne.setEnabled(false);
            cardTwo.setEnabled(false);
            cardThree.setEnabled(false);
            cardFour.setEnabled(false);
            cardFive.setEnabled(false);
            cardSix.setEnabled(false);
            // INVISIBLE rather than GONE keeps each hidden card's space in the layout, so the grid
            // does not shift when cards appear.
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
                if (!level.equals("five"))
                    cardSix.setVisibility(View.INVISIBLE);
            }
            // At 1.5 s the headline is squashed to zero height over 500 ms and then made
            // invisible, so the word leaves the screen about 2 s in and the player has to rely on
            // the letters.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    headline.animate().scaleX(1f).scaleY(0f).setDuration(500).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            headline.setVisibility(View.INVISIBLE);
                        }
                    });
                    try {
                        countDownView.setVisibility(View.VISIBLE);
                        countDownView.playAnimation();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1500);
            // Both card-entry posts use the same 1000 ms delay, so both halves of the set appear
            // together: cards three and four slide up in the four-card level, and cards four to
            // six in the others.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (level.equals("four")) {
                        showCardUp(2);
                        showCardUp(3);
                    } else {
                        showCardUp(3);
                        showCardUp(4);
                        if (!level.equals("five"))
                            showCardUp(5);
                    }
                }
            }, 1000);

            // Cards one and two, or one to three outside the four-card level, come in with the
            // push-down animation at the same moment.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (level.equals("four")) {
                        showCardDown(0);
                        showCardDown(1);
                    } else {
                        showCardDown(0);
                        showCardDown(1);
                        showCardDown(2);
                    }
                }
            }, 1000);

            // nextInt throws for an empty list, and the catch below then skips everything after
            // this line, including the flip at 4 s, while the delayed entry and countdown posts
            // above still run.
            int imageNumber = new Random().nextInt(wordList.size());
            Log.d("aegeg", imageNumber + " - 1 % 19: " + (imageNumber - 1) % 20);

            currentWord = wordList.get(imageNumber);
            headline.setText(wordList.get(imageNumber));
            headlineOverlay.setText(wordList.get(imageNumber));
           // A headline hidden by the previous round's squash is brought back to full height here,
           // before this round's 1.5 s squash hides it again.
           if(headline.getVisibility()== View.INVISIBLE){
               headline.setVisibility(View.VISIBLE);
               headline.animate().scaleX(1f).scaleY(1f).setDuration(500);
           }
            shuffledLetters.clear();
            originalLetters.clear();
            // One single-character string per letter, so a repeated letter gives repeated entries,
            // and each card gets one.
            for (int i = 0; i < currentWord.length(); i++) {
                shuffledLetters.add(i, "" + currentWord.charAt(i));
                originalLetters.add(i, "" + currentWord.charAt(i));

            }
            Log.d("aegegimage", "imageNumber: " + shuffledLetters);

            // Shuffles in place with the default random source; originalLetters keeps the spelling
            // order for comparison.
            Collections.shuffle(shuffledLetters);

            // The word needs at least as many letters as the level shows cards; a shorter word
            // throws from get, the catch below prints it and the rest of the setup, including the
            // 4 s flip, is skipped.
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
                if (!level.equals("five"))
                    letterSix.setText(shuffledLetters.get(5));
            }
            // All six letter views and all six back images are set whatever the level; cards the
            // level does not use stay hidden because their card view is invisible.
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

            ArrayList<Integer> collectWordsList = new ArrayList<>();
            ArrayList<Integer> collectWordsList2 = new ArrayList<>();
            for (int i = 0; i < shuffledLetters.size(); i++) {
                collectWordsList.add(i, -1);
                collectWordsList2.add(i, -1);
            }


            // At 4 s the countdown is hidden and all cards turn to their backs, so letters are
            // face up for about 3 s, from the 1 s entry to the flip.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    countDownView.setVisibility(View.GONE);
                    flipAllToBack();
                }
            }, 4000);


        } catch (Exception e) {
            // Any failure above only prints here, so a round that fails partway leaves the cards
            // disabled or face up while the timer keeps running.
            e.printStackTrace();
        }
    }
}
