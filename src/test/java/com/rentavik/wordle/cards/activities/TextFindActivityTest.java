package com.rentavik.wordle.cards.activities;

import static com.rentavik.wordle.cards.activities.CardHomeActivityTest.media;
import static com.rentavik.wordle.cards.activities.CardHomeActivityTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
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
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextFindActivity.class)
                .putExtra("level", "four").putExtra("levelData", "[\"" + word + "\"]");
        activity = Robolectric.buildActivity(TextFindActivity.class, intent).setup().get();
        cards = new View[]{activity.cardOne, activity.cardTwo, activity.cardThree, activity.cardFour};
        assertEquals(View.GONE, activity.findViewById(R.id.cardSix).getVisibility());
        ShadowLooper.idleMainLooper(4500, TimeUnit.MILLISECONDS);
        assertTrue(activity.cardOne.isEnabled());
    }

    void tap(char letter) {
        cards[activity.shuffledLetters.indexOf("" + letter)].performClick();
    }

    @Test
    public void rightLetterCountsAndWrongLetterStartsTheWordAgain() {
        start("BAKE");
        tap('B');
        assertEquals(Arrays.asList("B"), activity.guessedLetters);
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
        assertEquals(before + 3000, activity.progress);
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals(1, activity.wordNumber);
        assertTrue(activity.guessedLetters.isEmpty());
        assertFalse(activity.cardOne.isEnabled());
    }

    @Test
    public void timeRunningOutOpensTheResultScreen() {
        start("BAKE");
        ShadowLooper.idleMainLooper(20000, TimeUnit.MILLISECONDS);
        // The bar falls with the remaining time.
        assertEquals(activity.progress, ((ProgressBar) activity.findViewById(R.id.progressBar)).getProgress());
        assertTrue(activity.progress > 0 && activity.progress < activity.timeLimit - 20000);
        ShadowLooper.idleMainLooper(activity.progress, TimeUnit.MILLISECONDS);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.rentavik.wordle.StartActivity", result.getComponent().getClassName());
        assertEquals("http://deeplink.example/gameFlipResultPage/", result.getStringExtra("deeplinkURL"));
        assertEquals(0, result.getIntExtra("wordNumber", -1));
        assertEquals(45, result.getIntExtra("totalTime", -1));
        assertEquals("four", result.getStringExtra("level"));
        assertEquals("[\"BAKE\"]", result.getStringExtra("levelData"));
        assertTrue(activity.isFinishing());
    }
}
