/*
 * Plays the letter-order card game started by the gameFlipPage deep link, whose path holds the
 * JSON word list, while the level extra chooses four or six cards. tap finds the card holding a
 * letter through shuffledLetters, whose positions follow the order cardOne, cardTwo and so on. The
 * tests move the main looper clock past the start delay, the pause after a wrong letter, the gap
 * before the next round and the countdown. They check the rules through the fragment's
 * pendingLetters, progress and wordNumber fields and the cards' enabled states.
 */
package app.cardfind.click;

import static com.rentavik.wordle.cards.activities.TextFindActivityTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;

import com.rentavik.wordle.StartActivity;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import sex.games.words.search.R;

/** The letter-order game from its link: letters in order, a wrong letter, a solved word, the countdown. */
@RunWith(RobolectricTestRunner.class)
public class WordCardFragmentTest {
    private StartActivity activity;
    private WordCardFragment game;

    @Before
    public void setUp() {
        StartActivity.firstRun = false;
        RuntimeEnvironment.getApplication().getSharedPreferences("sex.games.words.search", Context.MODE_PRIVATE).edit()
                .putBoolean("languageChosen", true).apply();
        // Each sound the game can play is registered, since the shadow media player rejects
        // unknown data sources.
        for (int raw : new int[] {R.raw.tap, R.raw.success, R.raw.successold, R.raw.game_fail_sound}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://sex.games.words.search/" + raw),
                    new ShadowMediaPlayer.MediaInfo(10, 0));
        }
        activity = Robolectric.buildActivity(StartActivity.class, new Intent().putExtra("level", "four")
                .putExtra("deeplinkURL", "http://deeplink.example/gameFlipPage/[\"BAKE\"]")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        game = (WordCardFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private void tap(String letter) {
        // The list order matches the positions in shuffledLetters, so a letter's index there is
        // the index of its card.
        List<CardView> cards = Arrays.asList(game.cardOne, game.cardTwo, game.cardThree, game.cardFour);
        cards.get(game.shuffledLetters.indexOf(letter)).performClick();
    }

    @Test
    public void lettersCountOnlyInTheWordsOrderAndASolvedWordAddsTime() {
        assertEquals("BAKE", game.headline.getText().toString());
        // 4100 ms after launch the cards are enabled for play.
        ShadowLooper.idleMainLooper(4100, TimeUnit.MILLISECONDS);
        assertTrue(game.cardFour.isEnabled());

        tap("B");
        assertEquals(Arrays.asList("B"), game.pendingLetters);
        // K arrives out of order (A comes next in BAKE), so the cards are disabled; after a
        // further 3100 ms the pending letters are cleared and the cards are enabled again.
        tap("K");
        assertFalse(game.cardOne.isEnabled());
        ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
        assertTrue(game.pendingLetters.isEmpty());
        assertTrue(game.cardOne.isEnabled());

        // Spelling BAKE in order adds 3000 to progress and counts one word.
        tap("B");
        tap("A");
        tap("K");
        int before = game.progress;
        tap("E");
        assertEquals(before + 3000, game.progress);
        assertEquals(1, game.wordNumber);
        // 2100 ms after the solved word the pending letters are cleared but the cards are still
        // disabled; the six-card test sees them enabled again only after a further 4100 ms.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        assertTrue(game.pendingLetters.isEmpty());
        assertFalse(game.cardOne.isEnabled());
    }

    @Test
    public void cardsTouchedWhileASolvedWordWaitsForTheNextRoundDoNothing() {
        StartActivity six = Robolectric.buildActivity(StartActivity.class, new Intent().putExtra("level", "six")
                .putExtra("deeplinkURL", "http://deeplink.example/gameFlipPage/[\"FAMILY\"]")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        game = (WordCardFragment) six.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        List<CardView> cards = Arrays.asList(game.cardOne, game.cardTwo, game.cardThree, game.cardFour, game.cardFive, game.cardSix);
        ShadowLooper.idleMainLooper(4100, TimeUnit.MILLISECONDS);
        for (char letter : "FAMILY".toCharArray()) {
            // Spelling FAMILY in order solves the only word.
            touch(cards.get(game.shuffledLetters.indexOf("" + letter)));
        }
        assertEquals(1, game.wordNumber);

        // every card, within the 2000 ms before the next round
        for (CardView card : cards) {
            touch(card);
        }
        // Touching every card during the 2000 ms gap counts nothing: wordNumber stays 1 and
        // pendingLetters keeps the six letters of the solved word.
        assertEquals(1, game.wordNumber);
        assertEquals(6, game.pendingLetters.size());

        // The 2000 ms gap plus the 4100 ms start delay leave every card enabled and no letters
        // pending.
        ShadowLooper.idleMainLooper(2000 + 4100, TimeUnit.MILLISECONDS);
        assertTrue(game.pendingLetters.isEmpty());
        for (CardView card : cards) {
            assertTrue(card.isEnabled());
        }
    }

    @Test
    public void argumentsWithoutALevelGetTheSixCardGame() {
        Bundle args = new Bundle();
        args.putString("levelData", "[\"FAMILY\"]");
        WordCardFragment sixCards = new WordCardFragment();
        sixCards.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, sixCards).commitNow();
        // Without a level argument the fragment uses six cards: after 1100 ms FAMILY is loaded,
        // cardSix is visible and letterSix holds one of its letters.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertEquals("FAMILY", sixCards.currentWord);
        assertEquals(View.VISIBLE, sixCards.cardSix.getVisibility());
        assertTrue("FAMILY".contains(sixCards.letterSix.getText()));
    }

    @Test
    public void theBarFallsAndAtZeroTheResultScreenOpensWithWordsAndTime() {
        ProgressBar bar = activity.findViewById(R.id.progressBar);
        // After 10 s the bar's max is 45000 and its value equals progress and is at most 35000, so
        // progress falls by at least 1000 per second.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(45000, bar.getMax());
        assertEquals(game.progress, bar.getProgress());
        assertTrue(bar.getProgress() <= 35000);

        // At 45 s in total the countdown reaches zero: the fragment starts the gameFlipResultPage
        // link with 0 words, totalTime 45 and the level and levelData passed through, and finishes
        // the activity.
        ShadowLooper.idleMainLooper(35, TimeUnit.SECONDS);
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://deeplink.example/gameFlipResultPage/", result.getStringExtra("deeplinkURL"));
        assertEquals(0, result.getIntExtra("wordNumber", -1));
        assertEquals(45, result.getIntExtra("totalTime", -1));
        assertEquals("four", result.getStringExtra("level"));
        assertEquals("[\"BAKE\"]", result.getStringExtra("levelData"));
        assertTrue(activity.isFinishing());

        // Launching that intent shows the summary that ResultTextFragmentTest checks.
        StartActivity shown = Robolectric.buildActivity(StartActivity.class, result).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ResultTextFragment screen = (ResultTextFragment) shown.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals("you solved 0 words in 45 seconds", screen.resultText.getText().toString());
    }
}
