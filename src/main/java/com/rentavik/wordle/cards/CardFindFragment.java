/*
 * Runs a round of six cards holding three pairs of images: the faces are dealt, shown for five
 * seconds, then all turned to a common back. onViewCreated binds the views and starts a game,
 * either from the image list cached in shared preferences or by fetching one over HTTP through
 * CardsResponseHandler. It also attaches one click listener per card, and each listener is
 * constructed with this fragment. startGame resets the per-game lists, slides the cards in, picks
 * and shuffles the pairs, loads them with Picasso and queues the flip. The remaining public
 * helpers pulse, shake, slide, flip, enable or disable a card by its position 0-5.
 */
package com.rentavik.wordle.cards;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.activity.OnBackPressedCallback;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import app.cardfind.click.BackClickListener;
import app.cardfind.click.FifthCardClickListener;
import app.cardfind.click.SixthCardClickListener;
import app.cardfind.click.CardsResponseHandler;
import app.cardfind.click.FirstCardClickListener;
import app.cardfind.click.FourthCardClickListener;
import app.cardfind.click.SecondCardClickListener;
import app.cardfind.click.ThirdCardClickListener;
import app.config.AppConfig;

import com.airbnb.lottie.LottieAnimationView;
import com.loopj.android.http.AsyncHttpClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import org.json.JSONArray;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import sex.games.words.search.R;

public class CardFindFragment extends Fragment {

    public ImageView backButton;

    /**
     * Card containers for positions 0-5, in order. imgOne to imgSix are the images inside them in
     * the same order, and every position-based helper maps its index onto these pairs.
     */
    public CardView cardOne;
    public CardView cardTwo;
    public CardView cardThree;
    public CardView cardFour;
    public CardView cardFive;
    public CardView cardSix;
    public ImageView imgOne;
    public ImageView imgTwo;
    public ImageView imgThree;
    public ImageView imgFour;
    public ImageView imgFive;
    public ImageView imgSix;
    /**
     * Bound in onViewCreated. countDownView is made visible and played at the start of startGame,
     * then set to GONE when the cards flip.
     */
    public LottieAnimationView countDownView;
    public LottieAnimationView popperView;


    /**
     * One entry per card position 0-5, reset to six zeros at the start of every game.
     */
    public ArrayList<Integer> selectedIndexes;
    /**
     * After shuffling, entry k is the index in imageUrls of the picture on card k; two equal
     * entries mark the two cards of a pair.
     */
    public ArrayList<Integer> imageIndexes;
    /**
     * Image addresses parsed from the string passed to startGame; they are also written back to
     * preferences under imagesStrings.
     */
    public JSONArray imageUrls;

    /**
     * Created in onViewCreated and released in onDestroyView.
     */
    public MediaPlayer tapPlayer;
    public MediaPlayer successPlayer;

    /**
     * All three start at 100, a value outside the card positions 0-5.
     */
    public int selectedCardValue = 100;
    public int selectedCardPosition = 100;
    public int matchedCardPosition = 100;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            // Hides the status bar of the hosting activity. A failure only prints, and inflation
            // still goes ahead.
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inflater.inflate(R.layout.fragment_card_find, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // MediaPlayer.create returns null when the sound cannot be prepared, which is why
        // onDestroyView null-checks both players.
        successPlayer = MediaPlayer.create(getActivity(), R.raw.success);
        tapPlayer = MediaPlayer.create(getActivity(), R.raw.tap);

        countDownView = view.findViewById(R.id.countDownView);
        popperView = view.findViewById(R.id.popperView);

        // Both lists are created empty here, and startGame only clears and refills them, so
        // startGame must not run before this point.
        imageIndexes = new ArrayList<>();
        selectedIndexes = new ArrayList<>();

        try {
            Log.d("aegeg", "image number: " + imageIndexes.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        backButton = (ImageView) view.findViewById(R.id.backButton);

        cardOne = (CardView) view.findViewById(R.id.cardOne);
        cardTwo = (CardView) view.findViewById(R.id.cardTwo);
        cardThree = (CardView) view.findViewById(R.id.cardThree);
        cardFour = (CardView) view.findViewById(R.id.cardFour);
        cardFive = (CardView) view.findViewById(R.id.cardFive);
        cardSix = (CardView) view.findViewById(R.id.cardSix);

        imgOne = (ImageView) view.findViewById(R.id.imgOne);
        imgTwo = (ImageView) view.findViewById(R.id.imgTwo);
        imgThree = (ImageView) view.findViewById(R.id.imgThree);
        imgFour = (ImageView) view.findViewById(R.id.imgFour);
        imgFive = (ImageView) view.findViewById(R.id.imgFive);
        imgSix = (ImageView) view.findViewById(R.id.imgSix);

        // An empty cardGuessData entry in the package-named preferences means no cached game. In
        // that case the image list is requested over HTTP and the response goes to a
        // CardsResponseHandler holding this fragment; otherwise the cached string goes straight to
        // startGame.
        if (getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE).getString("cardGuessData", "").equals("")) {
            AsyncHttpClient client = new AsyncHttpClient();
            client.get(AppConfig.serverUrl("https://games.example/get-new-game-app-api.php"), new CardsResponseHandler(this));
        } else {
            String responseData = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE).getString("cardGuessData", "");
            startGame(responseData);
        }

        backButton.setOnClickListener(new BackClickListener(this));
        cardOne.setOnClickListener(new FirstCardClickListener(this));
        cardTwo.setOnClickListener(new SecondCardClickListener(this));
        cardThree.setOnClickListener(new ThirdCardClickListener(this));
        cardFour.setOnClickListener(new FourthCardClickListener(this));
        cardFive.setOnClickListener(new FifthCardClickListener(this));
        cardSix.setOnClickListener(new SixthCardClickListener(this));

    }

    /**
     * Deals a new round from a JSON array string of image addresses. The steps run in this order:
     * show the countdown, reset the lists, disable and hide the cards, queue six slide-ins at 500
     * ms, choose and load the images, then queue a flip of every card at 5000 ms. A failure after
     * the countdown lands in the single outer catch, and the steps that already ran stay in
     * effect.
     */
    public final void startGame(String imgs) {
        try {
            countDownView.setVisibility(View.VISIBLE);
            countDownView.playAnimation();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            selectedIndexes.clear();
            imageIndexes.clear();
            // Six zeros, one for each card position 0-5.
            selectedIndexes.add(0, 0);
            selectedIndexes.add(1, 0);
            selectedIndexes.add(2, 0);
            selectedIndexes.add(3, 0);
            selectedIndexes.add(4, 0);
            selectedIndexes.add(5, 0);

            // Cards stay disabled until flipCard re-enables each one after the 5000 ms reveal, so
            // taps during the reveal do nothing.
            cardOne.setEnabled(false);
            cardTwo.setEnabled(false);
            cardThree.setEnabled(false);
            cardFour.setEnabled(false);
            cardFive.setEnabled(false);
            cardSix.setEnabled(false);

            // The cards stay hidden only until the first queued slide runs, because every slide
            // call makes all six visible again.
            cardOne.setVisibility(View.INVISIBLE);
            cardTwo.setVisibility(View.INVISIBLE);
            cardThree.setVisibility(View.INVISIBLE);
            cardFour.setVisibility(View.INVISIBLE);
            cardFive.setVisibility(View.INVISIBLE);
            cardSix.setVisibility(View.INVISIBLE);

            // The no-argument Handler posts to the current thread's looper, the main thread here.
            // All six runnables share the same 500 ms delay, so they run back to back in posting
            // order: positions 3-5 with push_up_in, then 0-2 with push_down_in. They run only
            // after the rest of this method has finished, including the image requests.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    slideUpCard(3);


                }
            }, 500);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    slideUpCard(4);

                }
            }, 500);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    slideUpCard(5);

                }
            }, 500);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    slideDownCard(0);
                }
            }, 500);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    slideDownCard(1);

                }
            }, 500);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    slideDownCard(2);

                }
            }, 500);

            // Parsing throws on a string that is not a JSON array. The outer catch then ends the
            // round, but the slide-ins already queued still run.
            imageUrls = new JSONArray(imgs);
            for (int i = 0; i < imageUrls.length(); i++) {
                Log.d("faweggh", imageUrls.getString(i));
            }

            // Stored under imagesStrings, a separate key from the cardGuessData entry that
            // onViewCreated checks.
            getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE).edit().putString("imagesStrings", imageUrls.toString()).apply();

            // nextInt(length - 1) yields 0 to length - 2, and a zero is raised to 1, so with at
            // least three addresses randomNum lies in 1 to length - 2. With fewer than two
            // addresses the bound is not positive and nextInt throws. With exactly two, randomNum
            // + 1 equals the length and the later getString throws.
            int randomNum = new Random().nextInt(imageUrls.length()-1);

            if (randomNum == 0) {
                randomNum = 1;
            }
            Log.d("aegeg", "randomNum: " + randomNum + " - 1 % 19: " + ((randomNum - 1) % 20));

            // Three pairs are built from neighbouring indexes, each taken modulo 20. For example,
            // randomNum 7 gives 7,7,6,6,8,8, and with 25 addresses randomNum 20 gives
            // 0,0,19,19,1,1. Because randomNum is at least 1, randomNum - 1 is never negative, and
            // the three values always differ since they are 1 or 2 apart modulo 20.
            imageIndexes.add(0, randomNum % 20);
            imageIndexes.add(1, randomNum % 20);
            imageIndexes.add(2, (randomNum - 1) % 20);
            imageIndexes.add(3, (randomNum - 1) % 20);
            imageIndexes.add(4, (randomNum + 1) % 20);
            imageIndexes.add(5, (randomNum + 1) % 20);


            // Shuffling spreads the pairs over random positions; imageIndexes.get(k) then gives
            // the picture for card k.
            Collections.shuffle(imageIndexes);

            // fit() waits until imgOne has been measured and sizes the bitmap to it, and
            // centerCrop() fills the view. The load finishes asynchronously, possibly after the
            // slide-ins have run.
            RequestCreator requestOne = Picasso.get().load(imageUrls.getString(imageIndexes.get(0)));
            requestOne.fit();
            requestOne.centerCrop();
            requestOne.into(imgOne);

            RequestCreator requestTwo = Picasso.get().load(imageUrls.getString(imageIndexes.get(1)));
            requestTwo.fit();
            requestTwo.centerCrop();
            requestTwo.into(imgTwo);

            RequestCreator requestThree = Picasso.get().load(imageUrls.getString(imageIndexes.get(2)));
            requestThree.fit();
            requestThree.centerCrop();
            requestThree.into(imgThree);

            RequestCreator requestFour = Picasso.get().load(imageUrls.getString(imageIndexes.get(3)));
            requestFour.fit();
            requestFour.centerCrop();
            requestFour.into(imgFour);

            RequestCreator requestFive = Picasso.get().load(imageUrls.getString(imageIndexes.get(4)));
            requestFive.fit();
            requestFive.centerCrop();
            requestFive.into(imgFive);

            RequestCreator requestSix = Picasso.get().load(imageUrls.getString(imageIndexes.get(5)));
            requestSix.fit();
            requestSix.centerCrop();
            requestSix.into(imgSix);


            // The faces stay visible for 5000 ms from this call. Then every card is flipped to its
            // back and re-enabled, and the countdown is removed from the layout.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    flipCard(0);
                    flipCard(1);
                    flipCard(2);
                    flipCard(3);
                    flipCard(4);
                    flipCard(5);
                    countDownView.setVisibility(View.GONE);
                }
            }, 5000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onDestroyView() {
        // Releases both players along with the view; onViewCreated creates new ones if the view is
        // rebuilt.
        super.onDestroyView();
        if (successPlayer != null) {
            successPlayer.release();
        }
        if (tapPlayer != null) {
            tapPlayer.release();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Registers a back handler tied to this fragment's lifecycle, so it is active only while
        // the fragment is at least started. Pressing back then finishes the whole hosting activity
        // instead of just leaving the fragment.
        super.onCreate(savedInstanceState);
        try {
            OnBackPressedCallback callback = new OnBackPressedCallback(true) {
                @Override
                public final void handleOnBackPressed() {
                    try {
                        CardFindFragment.this.getActivity().finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            try {
                requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Grows the card at position num to 110% over 300 ms, and the end action then shrinks it back
     * to normal over another 300 ms. Any position outside 0-5 is only logged.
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
                                cardOne.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300);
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
                                cardTwo.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300);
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
                                cardThree.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300);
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
                                cardFour.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300);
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
                                cardFive.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300);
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
                                cardSix.animate().scaleX(1.0f).scaleY(1.0f).setDuration(300);
                            }
                        });
            }
        } catch (Exception e) {
            Log.d("ggegr", "error: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Turns off clicks on all six cards at once. enableCards below does the reverse, and neither
     * one changes visibility.
     */
    public final void disableCards() {
        cardOne.setEnabled(false);
        cardTwo.setEnabled(false);
        cardThree.setEnabled(false);
        cardFour.setEnabled(false);
        cardFive.setEnabled(false);
        cardSix.setEnabled(false);
    }

    public final void enableCards() {
        cardOne.setEnabled(true);
        cardTwo.setEnabled(true);
        cardThree.setEnabled(true);
        cardFour.setEnabled(true);
        cardFive.setEnabled(true);
        cardSix.setEnabled(true);
    }


    /**
     * Makes all six cards visible on every call, not just the one at position, then plays
     * push_down_in on that card. startGame depends on this to undo its INVISIBLE step. A position
     * outside 0-5 only changes visibility.
     */
    public final void slideDownCard(int position) {
        cardOne.setVisibility(View.VISIBLE);
        cardTwo.setVisibility(View.VISIBLE);
        cardThree.setVisibility(View.VISIBLE);
        cardFour.setVisibility(View.VISIBLE);
        cardFive.setVisibility(View.VISIBLE);
        cardSix.setVisibility(View.VISIBLE);

        try {
            if (position == 0) {
                final Animation myAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.push_down_in);
                cardOne.startAnimation(myAnim);
            } else if (position == 1) {
                final Animation myAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.push_down_in);
                cardTwo.startAnimation(myAnim);
            } else if (position == 2) {
                final Animation myAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.push_down_in);
                cardThree.startAnimation(myAnim);
            } else if (position == 3) {
                final Animation myAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.push_down_in);
                cardFour.startAnimation(myAnim);
            } else if (position == 4) {
                final Animation myAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.push_down_in);
                cardFive.startAnimation(myAnim);
            } else if (position == 5) {
                final Animation myAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.push_down_in);
                cardSix.startAnimation(myAnim);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as slideDownCard but uses push_up_in; startGame calls it for positions 3-5.
     */
    public final void slideUpCard(int position) {
        cardOne.setVisibility(View.VISIBLE);
        cardTwo.setVisibility(View.VISIBLE);
        cardThree.setVisibility(View.VISIBLE);
        cardFour.setVisibility(View.VISIBLE);
        cardFive.setVisibility(View.VISIBLE);
        cardSix.setVisibility(View.VISIBLE);

        try {
            if (position == 0) {
                final Animation myAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.push_up_in);
                cardOne.startAnimation(myAnim);
            } else if (position == 1) {
                final Animation myAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.push_up_in);
                cardTwo.startAnimation(myAnim);
            } else if (position == 2) {
                final Animation myAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.push_up_in);
                cardThree.startAnimation(myAnim);
            } else if (position == 3) {
                final Animation myAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.push_up_in);
                cardFour.startAnimation(myAnim);
            } else if (position == 4) {
                final Animation myAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.push_up_in);
                cardFive.startAnimation(myAnim);
            } else if (position == 5) {
                final Animation myAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.push_up_in);
                cardSix.startAnimation(myAnim);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Plays shake_anim on the card at position. Unlike the slide helpers it leaves visibility
     * alone, and any other position does nothing.
     */
    public final void shakeCard(int position) {

        try {
            if (position == 0) {
                Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake_anim);
                cardOne.startAnimation(shake);
            } else if (position == 1) {
                Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake_anim);
                cardTwo.startAnimation(shake);
            } else if (position == 2) {
                Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake_anim);
                cardThree.startAnimation(shake);
            } else if (position == 3) {
                Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake_anim);
                cardFour.startAnimation(shake);
            } else if (position == 4) {
                Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake_anim);
                cardFive.startAnimation(shake);
            } else if (position == 5) {
                Animation shake = AnimationUtils.loadAnimation(getActivity(), R.anim.shake_anim);
                cardSix.startAnimation(shake);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Re-enables the card, then makes it look as if it turns over, using two scaleX animators at
     * their default duration. The first squeezes the card to zero width; its end listener swaps
     * the image to card_back and starts the second, which widens the card again. Positions 0-4
     * select their own card, and any other value, including a negative one, falls to the else
     * branch and flips the sixth card.
     */
    public final void flipCard(int position) {
        try {
            if (position == 0) {
                cardOne.setEnabled(true);
                final ObjectAnimator oa1 = ObjectAnimator.ofFloat(cardOne, "scaleX", 1f, 0f);
                final ObjectAnimator oa2 = ObjectAnimator.ofFloat(cardOne, "scaleX", 0f, 1f);
                oa1.setInterpolator(new DecelerateInterpolator());
                oa2.setInterpolator(new AccelerateDecelerateInterpolator());
                oa1.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The swap happens only once oa1 has ended and the card has zero width, so
                        // the change of picture is not seen.
                        imgOne.setImageResource(R.drawable.card_back);
                        oa2.start();
                    }
                });
                oa1.start();
            } else if (position == 1) {
                cardTwo.setEnabled(true);
                final ObjectAnimator oa1 = ObjectAnimator.ofFloat(cardTwo, "scaleX", 1f, 0f);
                final ObjectAnimator oa2 = ObjectAnimator.ofFloat(cardTwo, "scaleX", 0f, 1f);
                oa1.setInterpolator(new DecelerateInterpolator());
                oa2.setInterpolator(new AccelerateDecelerateInterpolator());
                oa1.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        imgTwo.setImageResource(R.drawable.card_back);
                        oa2.start();
                    }
                });
                oa1.start();
            } else if (position == 2) {
                cardThree.setEnabled(true);
                final ObjectAnimator oa1 = ObjectAnimator.ofFloat(cardThree, "scaleX", 1f, 0f);
                final ObjectAnimator oa2 = ObjectAnimator.ofFloat(cardThree, "scaleX", 0f, 1f);
                oa1.setInterpolator(new DecelerateInterpolator());
                oa2.setInterpolator(new AccelerateDecelerateInterpolator());
                oa1.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        imgThree.setImageResource(R.drawable.card_back);
                        oa2.start();
                    }
                });
                oa1.start();
            } else if (position == 3) {
                cardFour.setEnabled(true);
                final ObjectAnimator oa1 = ObjectAnimator.ofFloat(cardFour, "scaleX", 1f, 0f);
                final ObjectAnimator oa2 = ObjectAnimator.ofFloat(cardFour, "scaleX", 0f, 1f);
                oa1.setInterpolator(new DecelerateInterpolator());
                oa2.setInterpolator(new AccelerateDecelerateInterpolator());
                oa1.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        imgFour.setImageResource(R.drawable.card_back);
                        oa2.start();
                    }
                });
                oa1.start();
            } else if (position == 4) {
                cardFive.setEnabled(true);
                final ObjectAnimator oa1 = ObjectAnimator.ofFloat(cardFive, "scaleX", 1f, 0f);
                final ObjectAnimator oa2 = ObjectAnimator.ofFloat(cardFive, "scaleX", 0f, 1f);
                oa1.setInterpolator(new DecelerateInterpolator());
                oa2.setInterpolator(new AccelerateDecelerateInterpolator());
                oa1.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        imgFive.setImageResource(R.drawable.card_back);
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
                        imgSix.setImageResource(R.drawable.card_back);
                        oa2.start();
                    }
                });
                oa1.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
