/*
 * Handles a tap on the card in slot 0: it plays a tap sound, shows that card's letter and checks
 * it against the next letter the word needs. A right letter is appended to pendingLetters, and
 * when that list matches originalLetters the word counts as solved, progress rises and startRound
 * runs 2000 ms later. A wrong letter locks the cards, shakes this one and shows them all, then at
 * 3000 ms unlocks them, turns them face down and clears pendingLetters. Each timed step is posted
 * through a Handler on the thread that handled the click.
 */
package app.cardfind.click;

import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import sex.games.words.search.R;

public final class FirstSlotClickListener implements View.OnClickListener {

    public final WordCardFragment game;

    public FirstSlotClickListener(WordCardFragment game) {
        this.game = game;
    }

    @Override
    public final void onClick(View v) {
        /* ---------------- sound ---------------- */
        try {
            // The old tap player is released before a new one is created, and the new one stays in
            // tapSound so the next tap can free it.
            if (game.tapSound != null) {
                game.tapSound.release();
            }
            game.tapSound =
                    MediaPlayer.create(
                            game.getActivity(),
                            R.raw.tap
                    );
            game.tapSound.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

        /* ---------------- flip card ---------------- */
        game.revealCardText(0);

        /* ---------------- correct letter ---------------- */
        if (game.shuffledLetters.get(0).equals(
                "" + game.currentWord.charAt(
                        game.pendingLetters.size()))) {

            // This branch runs when the card's letter equals currentWord's character at index
            // pendingLetters.size(). For "CAT" with pendingLetters ["C"], slot 0 must show "A".
            // pendingLetters must stay shorter than currentWord, or charAt throws.
            try {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // This is posted before the solved check, so the pulse follows every right
                        // pick, including the word's last letter.
                        game.pulseCard(0);

                        try {
                            // A new success player is made only when one already exists; if
                            // successSound is null, no success sound plays.
                            if (game.successSound != null) {
                                if (game.successSound.isPlaying()) {
                                    game.successSound.pause();
                                }
                                game.successSound.release();
                                game.successSound =
                                        MediaPlayer.create(
                                                game.getActivity(),
                                                R.raw.success
                                        );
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

            // Inserting at index size() appends, which keeps the letters in the order they were
            // picked.
            game.pendingLetters.add(
                    game.pendingLetters.size(),
                    game.shuffledLetters.get(0)
            );

            Log.d(
                    "gawjttt",
                    "checkNumber: " + game.pendingLetters.toString()
            );
            Log.d(
                    "gawjttt",
                    "imageNumber: " + game.shuffledLetters.toString()
            );

            // Equal lists need the same letters in the same order, so a partly built word returns
            // here with the cards still enabled.
            if (!game.pendingLetters.equals(game.originalLetters)) {
                return;
            }

            // The word is solved: the cards stay locked until the next round's flip enables them.
            game.disableCards();
            game.wordNumber++;
            // With totalTimeMs 60000, progress 50000 becomes 53000. Progress 57000 would reach
            // 60000, which is not below the total, so progress is set to 60100 instead.
            if (game.progress + 3000 < game.totalTimeMs) {
                game.progress = game.progress + 3000;
            } else {
                game.progress = game.totalTimeMs + 100;
            }

            // This runs at 900 ms, just after the 700 ms pulse, and the player releases itself
            // when playback completes.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        game.animationView.playAnimation();
                        MediaPlayer mp = MediaPlayer.create(
                                game.getActivity(),
                                R.raw.successold
                        );
                        mp.start();
                        mp.setOnCompletionListener(MediaPlayer::release);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            }, 900);

            Log.d(
                    "wordsize",
                    "progressVal: " + game.progress
            );

            Log.d(
                    "gawjttt",
                    "has no zero: " + game.pendingLetters
            );

            // startRound waits 2000 ms so the pulse and the celebration started earlier can play
            // first.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    game.startRound();
                }
            }, 2000);

        }
        /* ---------------- wrong letter ---------------- */
        else {
            // The cards are locked at once so no tap can add letters while the miss plays out.
            game.disableCards();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        game.shakeCard(0);
                        MediaPlayer mp = MediaPlayer.create(
                                game.getActivity(),
                                R.raw.game_fail_sound
                        );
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

            // At 3000 ms, after revealAllCards ran at 1000 ms, the cards are unlocked and turned
            // face down and pendingLetters is emptied. The next pick is then checked against
            // currentWord's first character.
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
