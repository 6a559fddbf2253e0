/*
 * Tests the letter card game, in which a word's letters are shuffled onto four or six cards and
 * must be tapped in order. A right letter is appended to guessedLetters, and a wrong one locks the
 * cards for a while and then clears the list. A solved word adds time and deals the next word
 * after 2000 ms, and when time runs out a result intent goes back to the start activity. The
 * helpers start a game from intent extras and wait out the face-up preview. tap finds a letter's
 * card through shuffledLetters, and touch sends real touch events, so that, unlike performClick, a
 * disabled card ignores it.
 */
package com.rentavik.wordle.cards.activities;

import static com.rentavik.wordle.cards.activities.CardHomeActivityTest.media;
import static com.rentavik.wordle.cards.activities.CardHomeActivityTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import sex.games.words.search.R;

@RunWith(RobolectricTestRunner.class)
public class TextFindActivityTest {
    TextFindActivity activity;
    View[] cards;

    @Before
    public void setUp() {
        media();
    }

    /** Starts the four-letter game on one word and waits until its cards are face down. */
    void start(String word) {
        // The level is four, and levelData is a JSON array holding the one word.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextFindActivity.class)
                .putExtra("level", "four").putExtra("levelData", "[\"" + word + "\"]");
        activity = Robolectric.buildActivity(TextFindActivity.class, intent).setup().get();
        cards = new View[]{activity.cardOne, activity.cardTwo, activity.cardThree, activity.cardFour};
        // The four-letter level hides the sixth card.
        assertEquals(View.GONE, activity.findViewById(R.id.cardSix).getVisibility());
        // 4500 ms covers the face-up preview; after it, the first card must be enabled.
        ShadowLooper.idleMainLooper(4500, TimeUnit.MILLISECONDS);
        assertTrue(activity.cardOne.isEnabled());
    }

    /** Starts the game with these extras on the six-card layout and waits until its cards are face down. */
    void startSix(Intent intent) {
        activity = Robolectric.buildActivity(TextFindActivity.class, intent).setup().get();
        cards = new View[]{activity.cardOne, activity.cardTwo, activity.cardThree, activity.cardFour,
                activity.cardFive, activity.cardSix};
        ShadowLooper.idleMainLooper(4500, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, activity.cardSix.getVisibility());
        assertTrue(activity.cardSix.isEnabled());
    }

    void tap(char letter) {
        // indexOf picks the first card that holds the letter; the words used here have no repeated
        // letters, so each letter maps to exactly one card.
        cards[activity.shuffledLetters.indexOf("" + letter)].performClick();
    }

    /** A finger on the card: down and up, as the screen delivers them; a disabled card ignores it. */
    public static void touch(View card) {
        long now = SystemClock.uptimeMillis();
        // Down and up at the same time at point (1, 1) inside the card, with no meta state.
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startedWithoutALevelDealsTheWordOnSixCards() {
        // No level extra is given, yet the six-letter word is dealt on the six-card layout.
        startSix(new Intent(RuntimeEnvironment.getApplication(), TextFindActivity.class)
                .putExtra("levelData", "[\"PLANET\"]"));
        assertEquals("PLANET", activity.currentWord);
        assertEquals(6, activity.shuffledLetters.size());
    }

    @Test
    public void cardsTouchedBeforeTheNextWordAreIgnored() {
        startSix(new Intent(RuntimeEnvironment.getApplication(), TextFindActivity.class)
                .putExtra("level", "six").putExtra("levelData", "[\"PLANET\"]"));
        for (char c : "PLANET".toCharArray()) tap(c);
        // Solving the word moves wordNumber to 1 at once, before the next word is dealt.
        assertEquals(1, activity.wordNumber);
        // Every card, during the 2000 ms before the next word is dealt.
        for (View card : cards) touch(card);
        // Nothing was appended by the touches, so every card ignored them during the pause.
        assertEquals(Arrays.asList("P", "L", "A", "N", "E", "T"), activity.guessedLetters);
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertTrue(activity.guessedLetters.isEmpty());
        // After the new deal, another preview passes before the cards accept taps.
        ShadowLooper.idleMainLooper(4500, TimeUnit.MILLISECONDS);
        assertTrue(activity.cardOne.isEnabled());
    }

    @Test
    public void failSoundIsReleasedWhenItHasPlayed() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Records every shadow player as it is created, so the fail-sound players can be picked
        // out afterwards.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        start("BAKE");
        // Card two, holding a letter other than the next one.
        if (activity.shuffledLetters.get(1).equals("B")) tap('B');
        cards[1].performClick();
        // 3000 ms covers the lock and the 10 ms sound, so the player has completed.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        DataSource fail = DataSource.toDataSource("android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.game_fail_sound);
        int failPlayers = 0;
        for (ShadowMediaPlayer player : players) {
            if (fail.equals(player.getDataSource())) {
                failPlayers++;
                // END is the state a player reaches once released.
                assertEquals(ShadowMediaPlayer.State.END, player.getState());
            }
        }
        // Exactly one fail player was created for the single wrong tap.
        assertEquals(1, failPlayers);
    }

    @Test
    public void rightLetterCountsAndWrongLetterStartsTheWordAgain() {
        start("BAKE");
        tap('B');
        assertEquals(Arrays.asList("B"), activity.guessedLetters);
        // After B, the next letter is A, so E is wrong; the list keeps B until the lock ends and
        // is cleared only after the 3000 ms.
        tap('E');
        assertEquals(Arrays.asList("B"), activity.guessedLetters);
        assertFalse(activity.cardOne.isEnabled());
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertTrue(activity.cardOne.isEnabled());
        assertTrue(activity.guessedLetters.isEmpty());
    }

    @Test
    public void solvedWordAddsTimeAndDealsTheNextWord() {
        start("BAKE");
        int before = activity.progress;
        for (char c : "BAKE".toCharArray()) tap(c);
        // Solving adds 3000 to progress at the moment of the last tap.
        assertEquals(before + 3000, activity.progress);
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals(1, activity.wordNumber);
        assertTrue(activity.guessedLetters.isEmpty());
        // The first card is disabled again for the preview of the next word.
        assertFalse(activity.cardOne.isEnabled());
    }

    @Test
    public void timeRunningOutOpensTheResultScreen() {
        start("BAKE");
        ShadowLooper.idleMainLooper(20000, TimeUnit.MILLISECONDS);
        // The bar falls with the remaining time.
        assertEquals(activity.progress, ((ProgressBar) activity.findViewById(R.id.progressBar)).getProgress());
        // The bar matches progress, and progress has dropped by more than the 20 s just run but is
        // still above zero.
        assertTrue(activity.progress > 0 && activity.progress < activity.timeLimit - 20000);
        // Idles exactly the remaining progress as milliseconds, which brings the timer to zero.
        ShadowLooper.idleMainLooper(activity.progress, TimeUnit.MILLISECONDS);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.rentavik.wordle.StartActivity", result.getComponent().getClassName());
        assertEquals("http://deeplink.example/gameFlipResultPage/", result.getStringExtra("deeplinkURL"));
        // No word was solved, so wordNumber is 0.
        assertEquals(0, result.getIntExtra("wordNumber", -1));
        assertEquals(45, result.getIntExtra("totalTime", -1));
        assertEquals("four", result.getStringExtra("level"));
        // The level and the word list go out unchanged in the result intent.
        assertEquals("[\"BAKE\"]", result.getStringExtra("levelData"));
        assertTrue(activity.isFinishing());
    }
}
