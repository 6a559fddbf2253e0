/*
 * Handles a tap on the card at index 5 of a WordCardFragment's shuffled letters, sharing that
 * fragment's sounds, cards and letter lists with the other card listeners. A tap reveals the card
 * and checks its letter against the next expected letter of currentWord. A correct letter is
 * appended to pendingLetters; completing the word locks the cards, counts it, raises progress, and
 * plays a celebration before startRound runs. A wrong letter locks the cards, shakes this one,
 * shows all cards, and three seconds later unlocks them with an empty pendingLetters. Delays of
 * 700, 900, 1000, 2000 and 3000 ms set the order of these effects.
 */
package app.cardfind.click;

import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import sex.games.words.search.R;

public final class SixthSlotClickListener implements View.OnClickListener {

    /**
     * Every branch acts through this fragment rather than through state of its own.
     */
    public final WordCardFragment host;

    public SixthSlotClickListener(WordCardFragment fragment) {
        this.host = fragment;
    }

    @Override
    public final void onClick(View view) {
        WordCardFragment wordCardFragment = this.host;
        try {
            // Releasing the old tap player before creating the next keeps each tap from leaving an
            // unreleased player behind.
            if (wordCardFragment.tapSound != null) {
                wordCardFragment.tapSound.release();
            }
            wordCardFragment.tapSound = MediaPlayer.create(wordCardFragment.getActivity(), R.raw.tap);
            wordCardFragment.tapSound.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Index 5 is this listener's card in shuffledLetters and in every card call below.
        wordCardFragment.revealCardText(5);
        // A solved word locks the cards until the next round, so pendingLetters is always shorter
        // than currentWord here.
        if (wordCardFragment.shuffledLetters.get(5).equals("" + wordCardFragment.currentWord.charAt(wordCardFragment.pendingLetters.size()))) {
            try {
                // Runs 700 ms after the tap, so the pulse and the success sound follow the tap
                // sound and the reveal.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        // The pulse has its own try block, so a failure in it still lets the
                        // success sound play.
                        try {
                            host.pulseCard(5);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            // The success sound restarts from a new player; while successSound is
                            // null, nothing plays here.
                            if (host.successSound != null) {
                                if (host.successSound.isPlaying()) {
                                    host.successSound.pause();
                                }
                                host.successSound.release();
                                WordCardFragment wordCardFragment2 = host;
                                wordCardFragment2.successSound = MediaPlayer.create(wordCardFragment2.getActivity(), R.raw.success);
                                host.successSound.start();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 700);
            } catch (Exception e) {
                e.printStackTrace();
            }
            WordCardFragment wordCardFragment2 = this.host;
            // Inserting at size() appends, so pendingLetters holds the found letters in word
            // order.
            wordCardFragment2.pendingLetters.add(wordCardFragment2.pendingLetters.size(), wordCardFragment2.shuffledLetters.get(5));
            Log.d("gawjttt", "checkNumber: " + wordCardFragment2.pendingLetters.toString());
            Log.d("gawjttt", "imageNumber: " + wordCardFragment2.shuffledLetters.toString());
            // Until pendingLetters equals originalLetters, the method returns with the cards
            // enabled so the next letter can be tapped.
            if (wordCardFragment2.pendingLetters.equals((wordCardFragment2.originalLetters))) {
                // The word is solved: the cards stay locked until the next round's flip enables
                // them.
                wordCardFragment2.disableCards();
                wordCardFragment2.wordNumber++;
                // A solved word adds a bonus to the progress, capped just above the total time
                int progressVal = wordCardFragment2.progress;
                int progressLimit = 3000;
                // For example, with totalTimeMs 45000, progress 10000 becomes 13000, while
                // progress 43000 gives 46000, which is not below 45000, so progress becomes 45100.
                if (progressVal + progressLimit < wordCardFragment2.totalTimeMs) {
                    wordCardFragment2.progress += progressLimit;
                } else {
                    wordCardFragment2.progress = wordCardFragment2.totalTimeMs + 100;
                }
                // The animation and sound start at 900 ms, just after the pulse, and the sound's
                // player releases itself when it finishes.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public final void run() {
                        try {
                            host.animationView.playAnimation();
                            MediaPlayer mp = MediaPlayer.create(host.getActivity(), R.raw.successold);
                            mp.start();
                            mp.setOnCompletionListener(MediaPlayer::release);
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }

                    }
                }, 900);
                Log.d("wordsize", "progressVal: " + wordCardFragment2.progress);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {

                        // At 2000 ms the next round begins, after the celebration has started.
                        host.startRound();

                    }
                }, 2000);
                return;
            }
            return;
        }
        // A wrong letter locks the cards immediately, so no further tap is handled during the
        // penalty sequence.
        wordCardFragment.disableCards();
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                try {
                    host.shakeCard(5);
                    MediaPlayer mediaPlayer2 = MediaPlayer.create(host.getActivity(), R.raw.game_fail_sound);
                    mediaPlayer2.start();
                    mediaPlayer2.setOnCompletionListener(MediaPlayer::release);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 700);
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                try {
                    // At 1000 ms all cards are shown face up.
                    host.revealAllCards();

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, 1000);
        new Handler().postDelayed(new Runnable() {

            @Override
            public final void run() {

                try {
                    // At 3000 ms the cards unlock and flip back, and pendingLetters is cleared, so
                    // the next attempt must start from the first letter of the word.
                    host.enableCards();
                    host.flipAllToBack();
                    host.pendingLetters.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }, 3000);
    }

}
