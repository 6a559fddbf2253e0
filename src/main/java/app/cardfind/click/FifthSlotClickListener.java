/*
 * Handles a tap on the card at index 4 of a WordCardFragment's shuffled letters, reading and
 * changing that fragment's round state directly. Each tap plays a click sound, reveals the card,
 * then compares its letter with the next letter of currentWord. A match appends it to
 * pendingLetters; once the whole word is built, the tap counts the word, adds progress and
 * schedules the next round. A mismatch locks the cards, shakes this one, shows them all, and after
 * three seconds resets the attempt. Every later step is posted on a Handler, so the steps run in
 * order of their delays.
 */
package app.cardfind.click;

import android.media.MediaPlayer;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import sex.games.words.search.R;

public final class FifthSlotClickListener implements View.OnClickListener {
    /**
     * The fragment whose sounds, cards and letter lists every branch below reads and changes.
     */
    public final WordCardFragment host;


    public FifthSlotClickListener(WordCardFragment fragment) {
        this.host = fragment;
    }


    @Override
    public final void onClick(View view) {
        WordCardFragment wordCardFragment = this.host;
        try {
            // The previous tap player is released before a new one replaces it, so each tap frees
            // the player left by the tap before.
            if (wordCardFragment.tapSound != null) {
                wordCardFragment.tapSound.release();
            }
            wordCardFragment.tapSound = MediaPlayer.create(wordCardFragment.getActivity(), R.raw.tap);
            wordCardFragment.tapSound.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Index 4 is this listener's card, both in shuffledLetters and in every card call below.
        wordCardFragment.revealCardText(4);
        // The expected letter is the one at position pendingLetters.size(). A solved word locks
        // the cards until the next round, so pendingLetters is always shorter than currentWord
        // here.
        if (wordCardFragment.shuffledLetters.get(4).equals("" + wordCardFragment.currentWord.charAt(wordCardFragment.pendingLetters.size()))) {
            try {
                // The pulse and success sound run 700 ms after the tap, on the thread that created
                // this Handler, so they follow the tap sound and reveal.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public final void run() {

                        host.pulseCard(4);
                        try {
                            // The success sound restarts on a fresh player; while successSound is
                            // null nothing is played here.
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
            // Adding at index size() appends, so pendingLetters keeps the letters in the order
            // they were found.
            wordCardFragment2.pendingLetters.add(wordCardFragment2.pendingLetters.size(), wordCardFragment2.shuffledLetters.get(4));
            Log.d("gawjttt", "checkNumber: " + wordCardFragment2.pendingLetters.toString());
            Log.d("gawjttt", "imageNumber: " + wordCardFragment2.shuffledLetters.toString());
            // Until the built list equals originalLetters, the method returns with the cards still
            // enabled for the next letter.
            if (wordCardFragment2.pendingLetters.equals((wordCardFragment2.originalLetters))) {
                // The word is solved: the cards stay locked until the next round's flip enables
                // them.
                wordCardFragment2.disableCards();
                wordCardFragment2.wordNumber++;
                // A solved word adds a bonus to the progress, capped just above the total time
                int progressVal = wordCardFragment2.progress;
                int progressLimit = 3000;
                // For example, progress 5000 with totalTimeMs 60000 becomes 8000, while progress
                // 58000 gives 61000, which is not below 60000, so progress is set to 60100.
                if (progressVal + progressLimit < wordCardFragment2.totalTimeMs) {
                    wordCardFragment2.progress += progressLimit;
                } else {
                    wordCardFragment2.progress = wordCardFragment2.totalTimeMs + 100;

                }
                // The celebration starts at 900 ms, after the 700 ms pulse, and its player
                // releases itself when the sound ends.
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

                        // At 2000 ms the next round starts, after the pulse and the animation have
                        // begun.
                        host.startRound();

                    }
                }, 2000);
                return;
            }
            return;
        }
        // Wrong letter: the cards lock at once, so no tap lands during the three-second penalty.
        wordCardFragment.disableCards();
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                try {
                    host.shakeCard(4);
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
                    // At 1000 ms every card is shown, so the whole set is visible before it is
                    // hidden again.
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
                    // At 3000 ms the cards unlock and turn face down, and pendingLetters is
                    // emptied, so the next try starts again from the word's first letter.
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
