/*
 * Drives one keyboard key: indexes 0 to 2 and any other index type a letter, while index 3 submits
 * the current guess row. Which row is submitted comes from the first of six SharedPreferences
 * flags, setOne through setSix, that is still false. A row with exactly five letters sets its
 * flag, queues flip tasks for its tiles at 500 ms steps and reveal tasks at 2500 ms, and appends
 * one result square per tile to the game's shared resultSquares list. A row matching answerLetters
 * posts its win task and score; an unmatched sixth row shows the answer and posts the loss task.
 */
package app.keyboard;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.rentavik.wordle.FiveLetter;
import com.rentavik.wordle.Guess1FlipTile0;
import com.rentavik.wordle.Guess1RevealTile;
import com.rentavik.wordle.Guess1Result;
import com.rentavik.wordle.Guess2FlipTile0;
import com.rentavik.wordle.Guess2FlipTile1;
import com.rentavik.wordle.Guess2FlipTile2;
import com.rentavik.wordle.Guess2FlipTile3;
import com.rentavik.wordle.Guess2FlipTile4;
import com.rentavik.wordle.Guess2Result;
import com.rentavik.wordle.Guess2RevealTile;
import com.rentavik.wordle.Guess3FlipTile0;
import com.rentavik.wordle.Guess3FlipTile1;
import com.rentavik.wordle.Guess3RevealTile;
import com.rentavik.wordle.Guess4FlipTile4;
import com.rentavik.wordle.Guess4Result;
import com.rentavik.wordle.Guess4RevealTile;
import com.rentavik.wordle.Guess5FlipTile0;
import com.rentavik.wordle.Guess5FlipTile1;
import com.rentavik.wordle.Guess5FlipTile2;
import com.rentavik.wordle.Guess5FlipTile3;
import com.rentavik.wordle.Guess5FlipTile4;
import com.rentavik.wordle.Guess5Result;
import com.rentavik.wordle.Guess5RevealTile;
import com.rentavik.wordle.Guess6FlipTile0;
import com.rentavik.wordle.Guess6FlipTile1;
import com.rentavik.wordle.Guess6FlipTile2;
import com.rentavik.wordle.Guess6RevealTile;
import com.rentavik.wordle.Guess6FlipTile3;
import com.rentavik.wordle.Guess3FlipTile2;
import com.rentavik.wordle.Guess3FlipTile3;
import com.rentavik.wordle.Guess3FlipTile4;
import com.rentavik.wordle.Guess4FlipTile0;
import com.rentavik.wordle.Guess4FlipTile1;
import com.rentavik.wordle.Guess4FlipTile2;
import com.rentavik.wordle.Guess4FlipTile3;
import com.rentavik.wordle.Guess1FlipTile1;
import com.rentavik.wordle.Guess1FlipTile2;
import com.rentavik.wordle.Guess6FlipTile4;
import com.rentavik.wordle.Guess1FlipTile3;
import com.rentavik.wordle.Guess1FlipTile4;
import com.rentavik.wordle.Guess6Result;
import com.rentavik.wordle.LossResult;
import com.rentavik.wordle.Guess3Result;

import sex.games.words.search.R;

/**
 * Holds no state of its own beyond the two final fields; all game progress lives in the FiveLetter
 * instance and its preferences, so every listener on the same game sees the same row flags.
 */
public final class SubmitKeyListener implements View.OnClickListener {

    public final int keyIndex;
    public final FiveLetter game;

    public SubmitKeyListener(FiveLetter game, int keyIndex) {
        this.keyIndex = keyIndex;
        this.game = game;
    }

    @Override
    public final void onClick(View v) {
        // Letters follow the same scheme as the other keyboard listener: 0, 1 and 2 type L, R and
        // W, 3 submits, and every other value types G.
        switch (keyIndex) {
            case 0:
                game.addLetter("L");
                break;
            case 1:
                game.addLetter("R");
                break;
            case 2:
                game.addLetter("W");
                break;
            case 3:
                // The flags are read in order from setOne to setSix and only the first false one
                // is handled, so one press submits at most one row; when all six are true the
                // press does nothing. Because they are written with apply() to SharedPreferences,
                // they outlast this listener and the activity.
                if (!game.prefs.getBoolean("setOne", false)) {
                    Log.d("wordsize", "guessedOne size: " + game.guess1Letters.size());
                    // A row with fewer or more than five letters leaves setOne false and adds no
                    // squares, so the same row is tried again on the next press.
                    if (game.guess1Letters.size() == 5) {
                        // The flag is set before any animation is queued, so a second press during
                        // the 2500 ms of flips goes to the row-two branch instead of replaying row
                        // one.
                        game.prefs.edit().putBoolean("setOne", true).apply();
                        Log.d("wordsize", "real word: " + game.answerLetters);
                        Log.d("wordsize", "guessed first word: " + game.guess1Letters);

                        //flip and color guess one
                        for (int n = 0; n < 5; n++) {
                            // Each tile gets its own animator inflated from flip_anim, which is
                            // handed to that tile's flip task.
                            ObjectAnimator animator = (ObjectAnimator) AnimatorInflater.loadAnimator(game, R.animator.flip_anim);
                            Handler handler = new Handler();
                            // Tile n is flipped n × 500 ms after the press: 0, 500, 1000, 1500 and
                            // 2000 ms for tiles 0 to 4.
                            if (n == 0) {
                                handler.postDelayed(new Guess1FlipTile0(game, animator, n), 0);
                            } else if (n == 1) {
                                handler.postDelayed(new Guess1FlipTile1(game, animator, n), 500);
                            } else if (n == 2) {
                                handler.postDelayed(new Guess1FlipTile2(game, animator, n), 1000);
                            } else if (n == 3) {
                                handler.postDelayed(new Guess1FlipTile3(game, animator, n), 1500);
                            } else {
                                handler.postDelayed(new Guess1FlipTile4(game, animator, n), 2000);
                            }
                            // Every reveal task, for all five tiles, is posted with the same 2500
                            // ms delay, so the reveals run together once the last flip, started at
                            // 2000 ms, has had 500 ms.
                            new Handler().postDelayed(new Guess1RevealTile(game, n), 2500);
                            //append Squares for first guess
                            if (game.answerLetters.contains(game.guess1Letters.get(n))) {
                                if (game.answerLetters.get(n).equals(game.guess1Letters.get(n))) {
                                    game.resultSquares.add("\uD83D\uDFE9");
                                } else {
                                    game.resultSquares.add("\uD83D\uDFE8");
                                }
                            } else {
                                game.resultSquares.add("\u2B1B");
                            }
                        }
                    }
                    // List equality is true only when both lists hold the same letters in the same
                    // order. Unlike rows two to six, this check sits outside the five-letter test
                    // and runs on every press while setOne is still false.
                    if (game.answerLetters.equals(game.guess1Letters)) {
                        // The win task shares the 2500 ms delay of the reveals and is posted after
                        // them, so it is queued behind the five reveal tasks.
                        new Handler().postDelayed(new Guess1Result(game), 2500);
                        // The score text changes right away, before any flip has run.
                        game.scoreText.setText("1/6");
                        //reads the squares back; the values are not used
                        for (int i = 0; i < game.resultSquares.size(); i++) {
                            // resultSquares grows by five per accepted row, so after row k it
                            // holds 5k entries; i % 5 is the column, e.g. index 7 is the second
                            // row's column 2, counting from 0.
                            int squscoull = i % 5;
                            String square = game.resultSquares.get(i);
                        }
                    }

                } else if (!game.prefs.getBoolean("setTwo", false)) {
                    if (game.guess2Letters.size() == 5) {
                        // Setting setTwo here is what routes the next submit press to row three.
                        game.prefs.edit().putBoolean("setTwo", true).apply();
                        //flip and color guess 2
                        for (int n = 0; n < 5; n++) {
                            ObjectAnimator animator = (ObjectAnimator) AnimatorInflater.loadAnimator(game, R.animator.flip_anim);
                            Handler handler = new Handler();
                            if (n == 0) {
                                handler.postDelayed(new Guess2FlipTile0(game, animator, n), 0);
                            } else if (n == 1) {
                                handler.postDelayed(new Guess2FlipTile1(game, animator, n), 500);
                            } else if (n == 2) {
                                handler.postDelayed(new Guess2FlipTile2(game, animator, n), 1000);
                            } else if (n == 3) {
                                handler.postDelayed(new Guess2FlipTile3(game, animator, n), 1500);
                            } else {
                                handler.postDelayed(new Guess2FlipTile4(game, animator, n), 2000);
                            }
                            new Handler().postDelayed(new Guess2RevealTile(game, n), 2500);
                            //append Squares for second guess
                            if (game.answerLetters.contains(game.guess2Letters.get(n))) {
                                if (game.answerLetters.get(n).equals(game.guess2Letters.get(n))) {
                                    game.resultSquares.add("\uD83D\uDFE9");
                                } else {
                                    game.resultSquares.add("\uD83D\uDFE8");
                                }
                            } else {
                                game.resultSquares.add("\u2B1B");
                            }
                        }
                        // Only an exact match posts a result task; a miss on rows two to five
                        // posts nothing and leaves the next row's flag to be handled on the next
                        // press.
                        if (game.answerLetters.equals(game.guess2Letters)) {
                            new Handler().postDelayed(new Guess2Result(game), 2500);
                            game.scoreText.setText("2/6");
                            //reads the squares back; the values are not used
                            for (int i = 0; i < game.resultSquares.size(); i++) {
                                int squscoull = i % 5;
                                String square = game.resultSquares.get(i);
                            }
                        }
                    }
                } else if (!game.prefs.getBoolean("setThree", false)) {
                    // Same five-letter rule as earlier rows; setThree stays false until
                    // guess3Letters holds exactly five letters.
                    if (game.guess3Letters.size() == 5) {
                        game.prefs.edit().putBoolean("setThree", true).apply();
                        //flip and color guess 3
                        for (int n = 0; n < 5; n++) {
                            ObjectAnimator animator = (ObjectAnimator) AnimatorInflater.loadAnimator(game, R.animator.flip_anim);
                            Handler handler = new Handler();
                            if (n == 0) {
                                handler.postDelayed(new Guess3FlipTile0(game, animator, n), 0);
                            } else if (n == 1) {
                                handler.postDelayed(new Guess3FlipTile1(game, animator, n), 500);
                            } else if (n == 2) {
                                handler.postDelayed(new Guess3FlipTile2(game, animator, n), 1000);
                            } else if (n == 3) {
                                handler.postDelayed(new Guess3FlipTile3(game, animator, n), 1500);
                            } else {
                                handler.postDelayed(new Guess3FlipTile4(game, animator, n), 2000);
                            }
                            new Handler().postDelayed(new Guess3RevealTile(game, n), 2500);
                            //append Squares for third guess
                            if (game.answerLetters.contains(game.guess3Letters.get(n))) {
                                if (game.answerLetters.get(n).equals(game.guess3Letters.get(n))) {
                                    game.resultSquares.add("\uD83D\uDFE9");
                                } else {
                                    game.resultSquares.add("\uD83D\uDFE8");
                                }
                            } else {
                                // Unicode escapes are case-insensitive in their hex digits, so
                                // this is the same absent-letter square as in rows one and two.
                                game.resultSquares.add("\u2B1b");
                            }
                        }
                        if (game.answerLetters.equals(game.guess3Letters)) {
                            new Handler().postDelayed(new Guess3Result(game), 2500);
                            game.scoreText.setText("3/6");
                            //reads the squares back; the values are not used
                            for (int i = 0; i < game.resultSquares.size(); i++) {
                                int squscoull = i % 5;
                                String square = game.resultSquares.get(i);
                            }
                        }
                    }
                } else if (!game.prefs.getBoolean("setFour", false)) {
                    // Row four uses flag setFour and flips from Guess4FlipTile0 to Guess4FlipTile4
                    // at 0 to 2000 ms.
                    if (game.guess4Letters.size() == 5) {
                        game.prefs.edit().putBoolean("setFour", true).apply();
                        //flip and color guess 4
                        for (int n = 0; n < 5; n++) {
                            ObjectAnimator animator = (ObjectAnimator) AnimatorInflater.loadAnimator(game, R.animator.flip_anim);
                            Handler handler = new Handler();
                            if (n == 0) {
                                handler.postDelayed(new Guess4FlipTile0(game, animator, n), 0);
                            } else if (n == 1) {
                                handler.postDelayed(new Guess4FlipTile1(game, animator, n), 500);
                            } else if (n == 2) {
                                handler.postDelayed(new Guess4FlipTile2(game, animator, n), 1000);
                            } else if (n == 3) {
                                handler.postDelayed(new Guess4FlipTile3(game, animator, n), 1500);
                            } else {
                                handler.postDelayed(new Guess4FlipTile4(game, animator, n), 2000);
                            }
                            new Handler().postDelayed(new Guess4RevealTile(game, n), 2500);
                            //append Squares for fourth guess
                            if (game.answerLetters.contains(game.guess4Letters.get(n))) {
                                if (game.answerLetters.get(n).equals(game.guess4Letters.get(n))) {
                                    game.resultSquares.add("\uD83D\uDFE9");
                                } else {
                                    game.resultSquares.add("\uD83D\uDFE8");
                                }
                            } else {
                                game.resultSquares.add("\u2B1b");
                            }
                        }
                        if (game.answerLetters.equals(game.guess4Letters)) {
                            new Handler().postDelayed(new Guess4Result(game), 2500);

                            // The score text is the row number out of six, set before the delayed
                            // win task fires.
                            game.scoreText.setText("4/6");
                            //reads the squares back; the values are not used
                            for (int i = 0; i < game.resultSquares.size(); i++) {
                                int squscoull = i % 5;
                                String square = game.resultSquares.get(i);
                            }
                        }
                    }
                } else if (!game.prefs.getBoolean("setFive", false)) {
                    // Row five is the last row whose miss is silent; after it only the setSix
                    // branch remains.
                    if (game.guess5Letters.size() == 5) {
                        game.prefs.edit().putBoolean("setFive", true).apply();
                        //flip and color guess 5
                        for (int n = 0; n < 5; n++) {
                            ObjectAnimator animator = (ObjectAnimator) AnimatorInflater.loadAnimator(game, R.animator.flip_anim);
                            Handler handler = new Handler();
                            if (n == 0) {
                                handler.postDelayed(new Guess5FlipTile0(game, animator, n), 0);
                            } else if (n == 1) {
                                handler.postDelayed(new Guess5FlipTile1(game, animator, n), 500);
                            } else if (n == 2) {
                                handler.postDelayed(new Guess5FlipTile2(game, animator, n), 1000);
                            } else if (n == 3) {
                                handler.postDelayed(new Guess5FlipTile3(game, animator, n), 1500);
                            } else {
                                handler.postDelayed(new Guess5FlipTile4(game, animator, n), 2000);
                            }
                            new Handler().postDelayed(new Guess5RevealTile(game, n), 2500);
                            //append Squares for fifth guess
                            if (game.answerLetters.contains(game.guess5Letters.get(n))) {
                                if (game.answerLetters.get(n).equals(game.guess5Letters.get(n))) {
                                    game.resultSquares.add("\uD83D\uDFE9");
                                } else {
                                    game.resultSquares.add("\uD83D\uDFE8");
                                }
                            } else {
                                game.resultSquares.add("\u2B1b");
                            }
                        }
                        if (game.answerLetters.equals(game.guess5Letters)) {
                            new Handler().postDelayed(new Guess5Result(game), 2500);

                            game.scoreText.setText("5/6");
                            //reads the squares back; the values are not used
                            for (int i = 0; i < game.resultSquares.size(); i++) {
                                int squscoull = i % 5;
                                String square = game.resultSquares.get(i);
                            }
                        }
                    }
                } else if (!game.prefs.getBoolean("setSix", false)) {
                    // Row six is the only row with a loss path: when its five letters do not
                    // match, the answer is shown instead of a score.
                    if (game.guess6Letters.size() == 5) {

                        // Once setSix is true, every later submit press falls through all six
                        // checks and does nothing.
                        game.prefs.edit().putBoolean("setSix", true).apply();
                        //flip and color guess 6
                        for (int n = 0; n < 5; n++) {
                            // Same timing as earlier rows, but each post uses a fresh Handler; a
                            // no-argument Handler binds to the calling thread's looper, so the
                            // order and delays are unchanged.
                            ObjectAnimator animator = (ObjectAnimator) AnimatorInflater.loadAnimator(game, R.animator.flip_anim);
                            if (n == 0) {
                                new Handler().postDelayed(new Guess6FlipTile0(game, animator, n), 0);
                            } else if (n == 1) {
                                new Handler().postDelayed(new Guess6FlipTile1(game, animator, n), 500);
                            } else if (n == 2) {
                                new Handler().postDelayed(new Guess6FlipTile2(game, animator, n), 1000);
                            } else if (n == 3) {
                                new Handler().postDelayed(new Guess6FlipTile3(game, animator, n), 1500);
                            } else {
                                new Handler().postDelayed(new Guess6FlipTile4(game, animator, n), 2000);
                            }
                            new Handler().postDelayed(new Guess6RevealTile(game, n), 2500);
                            //append Squares for sixth guess
                            if (game.answerLetters.contains(game.guess6Letters.get(n))) {
                                if (game.answerLetters.get(n).equals(game.guess6Letters.get(n))) {
                                    game.resultSquares.add("\uD83D\uDFE9");
                                } else {
                                    game.resultSquares.add("\uD83D\uDFE8");
                                }
                            } else {
                                game.resultSquares.add("\u2B1b");
                            }
                        }
                        // A match on the last row still counts as a win and shows 6/6.
                        if (game.answerLetters.equals(game.guess6Letters)) {
                            new Handler().postDelayed(new Guess6Result(game), 2500);
                            game.scoreText.setText("6/6");
                            //reads the squares back; the values are not used
                            for (int i = 0; i < game.resultSquares.size(); i++) {
                                int squscoull = i % 5;
                                String square = game.resultSquares.get(i);
                            }
                        } else {
                            // labelText gets the upper-cased word string resource and scoreText
                            // the answer itself, both at once, while statusView is taken out of
                            // the layout.
                            game.labelText.setText(game.getResources().getString(R.string.word).toUpperCase());
                            game.scoreText.setText(game.answerWord);
                            game.statusView.setVisibility(View.GONE);
                            // LossResult uses the same 2500 ms delay as the win tasks, so it runs
                            // after the row's reveals.
                            new Handler().postDelayed(new LossResult(game), 2500);
                        }
                    }
                }
                break;
            default:
                // Any keyIndex outside 0 to 3 types G, so each listener must be built with the
                // index of the key it is attached to.
                game.addLetter("G");
                break;
        }
    }
}
