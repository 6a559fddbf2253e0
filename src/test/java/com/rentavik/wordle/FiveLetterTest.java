/*
 * Plays the FiveLetter word game through its on-screen keys, with the answer read from the
 * activity's answerWord field. tap looks up a key view by the id name key_ plus the lower-cased
 * label, and play types a word, presses enter and waits 3000 ms for the tile flips and the result
 * panel. miss picks a letter the answer lacks, so a row of it comes out all grey, and color reads
 * the drawable resource a view's background was built from, which is how the tests tell green,
 * yellow and grey apart.
 */
package com.rentavik.wordle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import sex.games.words.search.R;

@RunWith(RobolectricTestRunner.class)
public class FiveLetterTest {

    private static void tap(FiveLetter game, String key) {
        game.findViewById(game.getResources().getIdentifier("key_" + key.toLowerCase(), "id", game.getPackageName())).performClick();
    }

    /** Types the word on the board's keys, presses enter and lets the flips and panel run. */
    private static void play(FiveLetter game, String word) {
        for (char c : word.toCharArray()) tap(game, String.valueOf(c));
        tap(game, "enter");
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
    }

    /** A letter the answer does not hold. */
    private static char miss(String answer) {
        // Counts up from A; a five-letter answer can skip at most five letters, so the result is
        // at most F.
        char c = 'A';
        while (answer.indexOf(c) >= 0) c++;
        return c;
    }

    private static int color(View v) {
        return shadowOf(v.getBackground()).getCreatedFromResId();
    }

    @Test
    public void winOnSecondRowShowsScorePanel() {
        FiveLetter game = Robolectric.buildActivity(FiveLetter.class).setup().get();
        // The answer is five letters, all upper case, like the key labels typed into the board.
        assertEquals(5, game.answerWord.length());
        assertEquals(game.answerWord, game.answerWord.toUpperCase());
        // Five copies of a missing letter make a wrong first row, and the panel stays hidden.
        play(game, String.valueOf(miss(game.answerWord)).repeat(5));
        assertEquals(View.GONE, game.resultPanel.getVisibility());
        play(game, game.answerWord);
        // Solving on the second row scores 2/6, shows the panel, backdrop and status view, and
        // turns every tile of row 1 green with white text.
        assertEquals("2/6", game.scoreText.getText().toString());
        assertEquals(View.VISIBLE, game.resultPanel.getVisibility());
        assertEquals(View.VISIBLE, game.resultBackdrop.getVisibility());
        assertEquals(View.VISIBLE, game.statusView.getVisibility());
        for (TextView tile : game.tiles[1]) {
            assertEquals(R.drawable.green_square, color(tile));
            assertEquals(Color.WHITE, tile.getCurrentTextColor());
        }

        // The panel ends the game: a finger on a key under it types nothing.
        int[] at = new int[2];
        View key = game.findViewById(R.id.key_a);
        key.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        // A real down and up at the centre of key A, sent through the decor view so whichever view
        // lies on top at that point receives it.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            game.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                    at[0] + key.getWidth() / 2f, at[1] + key.getHeight() / 2f, 0));
        }
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // The third row's first tile stays empty, so the touch never reached the key.
        assertEquals("", game.tiles[2][0].getText().toString());
    }

    @Test
    public void sixWrongRowsShowTheAnswer() {
        FiveLetter game = Robolectric.buildActivity(FiveLetter.class).setup().get();
        // Enter with no letters typed submits nothing, so setOne is still false.
        tap(game, "enter"); // an empty row is not submitted
        assertFalse(game.prefs.getBoolean("setOne", true));
        String wrong = String.valueOf(miss(game.answerWord)).repeat(5);
        // After six wrong rows the panel shows WORD and the answer, hides the status view, holds
        // 30 result squares (6 rows × 5 tiles) and every tile is grey.
        for (int row = 0; row < 6; row++) play(game, wrong);
        assertEquals("WORD", game.labelText.getText().toString());
        assertEquals(game.answerWord, game.scoreText.getText().toString());
        assertEquals(View.GONE, game.statusView.getVisibility());
        assertEquals(View.VISIBLE, game.resultPanel.getVisibility());
        assertEquals(View.VISIBLE, game.resultBackdrop.getVisibility());
        assertEquals(30, game.resultSquares.size());
        for (TextView[] row : game.tiles) {
            for (TextView tile : row) {
                assertEquals(R.drawable.grey_square, color(tile));
            }
        }
    }

    @Test
    public void rowColoursGreenYellowGreyOnANewBoardAfterAPlayedOne() {
        // flags left by a finished game: a new board clears them, so its first row still submits
        Context app = RuntimeEnvironment.getApplication();
        // Flags from a finished game are all true; the new board must clear them, or its first row
        // would not submit.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("setOne", true)
                .putBoolean("setTwo", true).putBoolean("setThree", true).putBoolean("setFour", true)
                .putBoolean("setFive", true).putBoolean("setSix", true).apply();
        FiveLetter game = Robolectric.buildActivity(FiveLetter.class).setup().get();
        String a = game.answerWord;
        char yellow = a.charAt(0);
        // Ends as the last answer letter that differs from the second one, so at index 1 it is in
        // the answer but not in place; for APPLE it is E, miss gives B and the guess is AEBBB.
        for (char c : a.toCharArray()) if (c != a.charAt(1)) yellow = c;
        char grey = miss(a);
        play(game, "" + a.charAt(0) + yellow + grey + grey + grey);
        assertEquals(R.drawable.green_square, color(game.guess1Tile0));
        assertEquals(R.drawable.yellow_square, color(game.guess1Tile1));
        assertEquals(R.drawable.grey_square, color(game.guess1Tile2));
        assertEquals(R.drawable.grey_square, color(game.guess1Tile4));
        // One marker per tile of the submitted row, in tile order.
        assertEquals("[\uD83D\uDFE9, \uD83D\uDFE8, \u2B1B, \u2B1B, \u2B1B]", game.resultSquares.toString());
    }

    @Test
    public void hideKeySlidesTheKeyboardAway() {
        FiveLetter game = Robolectric.buildActivity(FiveLetter.class).setup().get();
        // The keyboard is still visible right after the hide key and GONE once 1000 ms have run.
        tap(game, "hide");
        assertEquals(View.VISIBLE, game.keyboardView.getVisibility());
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, game.keyboardView.getVisibility());
    }
}
