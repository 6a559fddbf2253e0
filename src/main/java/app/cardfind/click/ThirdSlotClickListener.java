/*
 * A tap on the third card, slot 2, plays a sound, reveals the card and tests whether its letter is
 * the one currentWord needs at the position pendingLetters has reached. Correct letters are
 * appended until pendingLetters equals originalLetters. That solved state increments wordNumber,
 * extends progress, plays a celebration and starts the next round at 2000 ms. A wrong letter
 * disables the cards and, through three delayed steps, shakes this card, reveals all of them and
 * resets the attempt.
 */
package app.cardfind.click;

import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import sex.games.words.search.R;

public final class ThirdSlotClickListener implements View.OnClickListener {

    public final WordCardFragment game;

    public ThirdSlotClickListener(WordCardFragment game) {
        this.game = game;
    }

    @Override
    public final void onClick(View v) {

        try {
            // The earlier tap player is freed before it is replaced, and the replacement is kept
            // rather than released on completion.
            if (game.tapSound != null) {
                game.tapSound.release();
            }
            game.tapSound = MediaPlayer.create(game.getActivity(), R.raw.tap);
            game.tapSound.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

        game.revealCardText(2);

        if (game.shuffledLetters.get(2).equals(
                "" + game.currentWord.charAt(game.pendingLetters.size()))) {

            // Slot 2 is right when its letter equals currentWord.charAt(pendingLetters.size());
            // for "SUN" after "S" and "U", it must be "N". pendingLetters must be shorter than
            // currentWord for charAt to succeed.
            try {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // This is scheduled before the completion check, so it fires for partial
                        // and final picks alike.
                        game.pulseCard(2);
                        try {
                            // The pause, release and rebuild happen only if successSound is
                            // non-null.
                            if (game.successSound != null) {
                                if (game.successSound.isPlaying()) {
                                    game.successSound.pause();
                                }
                                game.successSound.release();
                                game.successSound = MediaPlayer.create(game.getActivity(), R.raw.success);
                                game.successSound.start();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 700);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The picked letter is appended, so position i holds the i-th correct pick.
            game.pendingLetters.add(game.pendingLetters.size(),
                    game.shuffledLetters.get(2));

            Log.d("gawjttt", "checkNumber: " + game.pendingLetters.toString());
            Log.d("gawjttt", "imageNumber: " + game.shuffledLetters.toString());

            // The lists must have the same elements in the same order, so a partial word returns
            // here and waits for more taps.
            if (!game.pendingLetters.equals(game.originalLetters)) {
                return;
            }

            // The word is solved: the cards stay locked until the next round's flip enables them.
            game.disableCards();
            game.wordNumber++;
            // For example, with totalTimeMs 20000, progress 12000 becomes 15000. Progress 18000
            // would give 21000, so it is set to 20100 instead.
            if (game.progress + 3000 < game.totalTimeMs) {
                game.progress = game.progress + 3000;
            } else {
                game.progress = game.totalTimeMs + 100;
            }

            // This runs at 900 ms, after the pulse, and the one-off player is released through its
            // completion listener.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        game.animationView.playAnimation();
                        MediaPlayer mp = MediaPlayer.create(game.getActivity(), R.raw.successold);
                        mp.start();
                        mp.setOnCompletionListener(MediaPlayer::release);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            }, 900);

            Log.d("wordsize", "progressVal: " + game.progress);

            // The next round begins 2000 ms after the final correct tap.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    game.startRound();
                }
            }, 2000);

        } else {

            // The cards are disabled immediately, so further taps cannot add letters during the
            // failing sequence.
            game.disableCards();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        game.shakeCard(2);
                        MediaPlayer mp = MediaPlayer.create(game.getActivity(), R.raw.game_fail_sound);
                        mp.start();
                        mp.setOnCompletionListener(MediaPlayer::release);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 700);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        game.revealAllCards();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1000);

            // As the last step at 3000 ms, the cards are enabled again and turned face down and
            // pendingLetters is emptied, restarting the word.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        game.enableCards();
                        game.flipAllToBack();
                        game.pendingLetters.clear();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 3000);
        }
    }
}
