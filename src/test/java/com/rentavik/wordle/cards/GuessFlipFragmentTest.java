/*
 * Launches the start activity with a deep link that opens the level chooser, then checks that
 * tapping a level card starts the word game for that level and word list. It also checks that the
 * same kind of tap starts nothing once the saved home data is removed. The helper builds an
 * activity and drains the main looper, so work queued during setup has run before the caller looks
 * inside. Preferences and the tap sound are prepared before launch, because the activity reads
 * them while it is being built.
 */
package com.rentavik.wordle.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.cardfind.click.WordCardFragment;

import com.rentavik.wordle.StartActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import sex.games.words.search.R;

/** The level chooser from its link; a level card opens its word game. */
@RunWith(RobolectricTestRunner.class)
public class GuessFlipFragmentTest {
    /**
     * Builds the activity through create, start and resume with the given intent, then idles the
     * main looper so anything posted during setup has run.
     */
    private static StartActivity start(Intent intent) {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void levelCardOpensItsWordGameOnceHomeDataExists() {
        // The flag is static, so it is set before the activity is built for that build to see it.
        StartActivity.firstRun = false;
        // Robolectric's shadow player needs media info for a data source before it will accept it;
        // MediaInfo(10, 0) gives a 10 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://sex.games.words.search/" + R.raw.tap),
                new ShadowMediaPlayer.MediaInfo(10, 0));
        // Both keys are written before launch: languageChosen skips the picker, and homeData as an
        // empty JSON object is the data the card needs to act.
        RuntimeEnvironment.getApplication().getSharedPreferences("sex.games.words.search", Context.MODE_PRIVATE).edit()
                .putBoolean("languageChosen", true).putString("homeData", "{}").apply();
        StartActivity activity = start(new Intent().putExtra("deeplinkURL", "http://deeplink.example/gameTextCard/"));
        GuessFlipFragment levels = (GuessFlipFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals(View.VISIBLE, levels.cardsLayout.getVisibility());
        assertEquals("5\nletters", levels.level5Card.getText().toString());

        levels.level5Card.performClick();
        // Moves the looper clock on by 60 ms, so work the click scheduled within that window has
        // run before the started intent is read.
        ShadowLooper.idleMainLooper(60, TimeUnit.MILLISECONDS);
        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals("five", game.getStringExtra("level"));
        // The captured intent is passed back into start, which launches the game screen the way
        // the system would.
        WordCardFragment words = (WordCardFragment) start(game).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals("five", words.level);
        assertTrue(words.wordList.contains("APPLE"));

        // without home data the card opens nothing
        RuntimeEnvironment.getApplication().getSharedPreferences("sex.games.words.search", Context.MODE_PRIVATE).edit()
                .remove("homeData").apply();
        // getNextStartedActivity already consumed the first intent, so a null afterwards means
        // this click started nothing.
        levels.level6Card.performClick();
        ShadowLooper.idleMainLooper(60, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
