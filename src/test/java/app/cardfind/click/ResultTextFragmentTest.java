/*
 * Opens StartActivity with the gameFlipResultPage deep link and the extras the card game passes
 * on, then checks the ResultTextFragment it shows. result builds that intent from a word count and
 * a time in seconds. The tests read the summary text and follow the retry and home buttons into
 * fresh activities.
 */
package app.cardfind.click;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.webview.WebViewFragment;

import com.rentavik.wordle.StartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import sex.games.words.search.R;

/** The result screen from its link: words and time, retry and home. */
@RunWith(RobolectricTestRunner.class)
public class ResultTextFragmentTest {
    @Before
    public void setUp() {
        StartActivity.firstRun = false;
        RuntimeEnvironment.getApplication().getSharedPreferences("sex.games.words.search", Context.MODE_PRIVATE).edit()
                .putBoolean("languageChosen", true).apply();
        // The shadow media player rejects a data source with no registered info; this registers
        // the tap sound with a duration of 10 ms and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://sex.games.words.search/" + R.raw.tap),
                new ShadowMediaPlayer.MediaInfo(10, 0));
    }

    private static StartActivity start(Intent intent) {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static ResultTextFragment result(int words, int seconds) {
        return (ResultTextFragment) start(new Intent().putExtra("deeplinkURL", "http://deeplink.example/gameFlipResultPage/")
                .putExtra("wordNumber", words).putExtra("totalTime", seconds).putExtra("level", "five")
                .putExtra("levelData", "[\"APPLE\"]")).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void showsTheWordsAndTheTimeInSecondsOrMinutes() {
        // 200 seconds is split into 3 min 20 seconds, while 40 stays under a minute and is shown
        // in seconds only.
        assertEquals("you solved 2 words in 40 seconds", result(2, 40).resultText.getText().toString());
        assertEquals("you solved 9 words in 3 min 20 seconds", result(9, 200).resultText.getText().toString());
    }

    @Test
    public void retryPlaysTheLevelAgainAndHomeOpensTheHomeScreen() {
        ResultTextFragment screen = result(2, 40);
        screen.getView().findViewById(R.id.retryButton).performClick();
        Intent retry = shadowOf(screen.getActivity()).getNextStartedActivity();
        // The retry intent, started in a new activity, must open WordCardFragment with the same
        // level and levelData; with a one-word list, APPLE becomes the current word.
        WordCardFragment game = (WordCardFragment) start(retry).getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals("five", game.level);
        assertEquals("[\"APPLE\"]", game.levelData);
        assertEquals("APPLE", game.currentWord);

        screen.getView().findViewById(R.id.homeButton).performClick();
        Intent home = shadowOf(screen.getActivity()).getNextStartedActivity();
        // Home carries no deeplinkURL, and the StartActivity it opens shows the WebViewFragment
        // home page.
        assertFalse(home.hasExtra("deeplinkURL"));
        assertEquals(StartActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(WebViewFragment.class, start(home).getSupportFragmentManager().findFragmentById(R.id.fragment_container).getClass());
    }
}
