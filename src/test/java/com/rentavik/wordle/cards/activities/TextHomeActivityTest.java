/*
 * With home data saved, the word game's level screen shows its cards. Tapping the five-letter card
 * starts the word game with level "five" and a JSON array of words, each one made of five capital
 * letters.
 */
package com.rentavik.wordle.cards.activities;

import static com.rentavik.wordle.cards.activities.CardHomeActivityTest.media;
import static com.rentavik.wordle.cards.activities.CardHomeActivityTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import sex.games.words.search.R;

@RunWith(RobolectricTestRunner.class)
public class TextHomeActivityTest {
    @Test
    public void levelCardOpensTheWordGameWithItsWords() throws Exception {
        media();
        // homeData is written before the activity is built, so the card layout is shown.
        prefs().edit().putString("homeData", "{}").apply();
        TextHomeActivity home = Robolectric.buildActivity(TextHomeActivity.class).setup().get();
        assertEquals(View.VISIBLE, home.cardsLayout.getVisibility());
        assertEquals("5\n" + home.getString(R.string.letters), home.level5Card.getText().toString());
        home.level5Card.performClick();
        // 50 ms lets the delayed start after the click run before the intent is read.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(TextFindActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("five", intent.getStringExtra("level"));
        JSONArray words = new JSONArray(intent.getStringExtra("levelData"));
        for (int i = 0; i < words.length(); i++) {
            // Each word must consist of exactly five characters from A to Z.
            assertTrue(words.getString(i).matches("[A-Z]{5}"));
        }
    }

}
