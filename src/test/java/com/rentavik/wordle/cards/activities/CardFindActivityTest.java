/*
 * Tests the memory card game, in which six cards hold three pictures with two of each. The card
 * data comes from preferences when the saved seed is today's date, or otherwise from the local
 * GameServer, and a dialog offers a retry when the server gives no usable answer. startRound seeds
 * today's data and waits out the face-up preview. partner finds the matching position through
 * cardIndices, so tests can pick matches and mismatches without knowing the shuffle. Each test
 * registers the sounds first and clears the static server base afterwards.
 */
package com.rentavik.wordle.cards.activities;

import static com.rentavik.wordle.cards.activities.CardHomeActivityTest.media;
import static com.rentavik.wordle.cards.activities.CardHomeActivityTest.prefs;
import static com.rentavik.wordle.cards.activities.CardHomeActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.config.AppConfig;
import server.GameServer;

@RunWith(RobolectricTestRunner.class)
public class CardFindActivityTest {
    /**
     * A JSON array of six image addresses, used both as the server's answer and as saved data, so
     * either path yields the same imageUrls.
     */
    static final String CARDS = "[\"http://img/0.png\",\"http://img/1.png\",\"http://img/2.png\",\"http://img/3.png\",\"http://img/4.png\",\"http://img/5.png\"]";
    CardFindActivity activity;
    View[] cards;

    @Before
    public void setUp() {
        media();
    }

    @After
    public void tearDown() {
        // serverBase is static, so it is cleared to keep one test's server address out of the
        // next.
        AppConfig.serverBase = null;
    }

    /** Starts with today's saved card data and waits until the six cards are face down. */
    void startRound() {
        // The seed is today in dd/MM/yyyy, the same form the home screen tests use to skip a
        // fetch, so the round starts from the saved cards with no server set.
        prefs().edit().putString("cardGuessData", CARDS)
                .putString("CardFindSeed", new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date())).apply();
        activity = Robolectric.buildActivity(CardFindActivity.class).setup().get();
        cards = new View[]{activity.cardOneView, activity.cardTwoView, activity.cardThreeView,
                activity.cardFourView, activity.cardFiveView, activity.cardSixView};
        // 6500 ms covers the preview, after which the cards are face down and enabled.
        ShadowLooper.idleMainLooper(6500, TimeUnit.MILLISECONDS);
    }

    /** The position of the other card holding the same picture as card at. */
    int partner(int at) {
        for (int i = 0; i < 6; i++) {
            // Uses equals rather than == because the list holds boxed Integers, and == would
            // compare identity.
            if (i != at && activity.cardIndices.get(i).equals(activity.cardIndices.get(at))) return i;
        }
        // Reached only if no other card shares the picture, which the two-of-each deal rules out.
        throw new AssertionError();
    }

    @Test
    public void firstStartLoadsTheCardsFromTheServer() throws Exception {
        GameServer server = new GameServer().serve("/get-new-game-app-api.php", CARDS);
        AppConfig.serverBase = server.baseUrl();
        try {
            activity = Robolectric.buildActivity(CardFindActivity.class).setup().get();
            // The load runs off the main thread, so the helper polls instead of asserting at once.
            waitFor(() -> activity.imageUrls != null);
            assertEquals(CARDS, prefs().getString("cardGuessData", ""));
            assertEquals(6, activity.imageUrls.size());
            // Six cards, three pictures, two of each.
            assertEquals(6, activity.cardIndices.size());
            for (int i = 0; i < 6; i++) {
                // Each index occurring exactly twice among six cards means three pictures, two of
                // each.
                assertEquals(2, Collections.frequency(activity.cardIndices, activity.cardIndices.get(i)));
            }
        } finally {
            server.stop();
        }
    }

    @Test
    public void firstStartWithoutAnAnswerOffersARetry() throws Exception {
        // No path is registered yet, so the first load gets no usable answer and the dialog
        // appears.
        GameServer server = new GameServer();
        AppConfig.serverBase = server.baseUrl();
        try {
            activity = Robolectric.buildActivity(CardFindActivity.class).setup().get();
            waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            // The answer is registered only after the dialog shows, so the retry click makes the
            // request that succeeds.
            server.serve("/get-new-game-app-api.php", CARDS);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            waitFor(() -> activity.imageUrls != null);
            assertEquals(6, activity.cardIndices.size());
            assertEquals(CARDS, prefs().getString("cardGuessData", ""));
        } finally {
            server.stop();
        }
    }

    @Test
    public void pairMatchedStaysTurned() {
        startRound();
        assertTrue(activity.cardOneView.isEnabled());
        int other = partner(0);
        cards[0].performClick();
        cards[other].performClick();
        // After the delay, both matched cards still read 1, and selectedCardValue has gone back to
        // 100, the value both selection fields hold once a pair is resolved.
        ShadowLooper.idleMainLooper(2500, TimeUnit.MILLISECONDS);
        assertEquals(1, (int) activity.cardRevealed.get(0));
        assertEquals(1, (int) activity.cardRevealed.get(other));
        assertEquals(100, activity.selectedCardValue);
    }

    @Test
    public void mismatchIsTurnedBack() {
        startRound();
        // Only one card pairs with card 0, so choosing 1 unless that is the partner, and 2 if it
        // is, always gives a mismatch.
        int wrong = partner(0) == 1 ? 2 : 1;
        cards[0].performClick();
        cards[wrong].performClick();
        // Card four was not touched, yet it is disabled, so the whole board locks while the
        // mismatch is shown.
        assertFalse(activity.cardFourView.isEnabled());
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList(0, 0, 0, 0, 0, 0), activity.cardRevealed);
        assertTrue(activity.cardFourView.isEnabled());
        assertEquals(100, activity.selectedCardPosition);
        assertEquals(100, activity.selectedCardValue);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void lastPairStartsANewRound() {
        startRound();
        // Cards already turned as the partner of an earlier card are skipped; for example, if card
        // 0 pairs with card 3, then at i = 3 the card reads 1 and nothing is clicked.
        for (int i = 0; i < 6; i++) {
            if (activity.cardRevealed.get(i) == 0) {
                int other = partner(i);
                cards[i].performClick();
                cards[other].performClick();
            }
        }
        // This is checked before any idling, so turning a card happens on the click itself.
        assertEquals(Arrays.asList(1, 1, 1, 1, 1, 1), activity.cardRevealed);
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        // The new round deals the cards face up and disabled until the preview ends.
        assertEquals(Arrays.asList(0, 0, 0, 0, 0, 0), activity.cardRevealed);
        assertFalse(activity.cardOneView.isEnabled());
        ShadowLooper.idleMainLooper(6000, TimeUnit.MILLISECONDS);
        assertTrue(activity.cardOneView.isEnabled());
        // The celebration has played and rests on a frame that leaves the cards visible.
        View popper = activity.popperView;
        Bitmap drawn = Bitmap.createBitmap(popper.getWidth(), popper.getHeight(), Bitmap.Config.ARGB_8888);
        popper.draw(new Canvas(drawn));
        // A pixel value of 0 is fully transparent ARGB, so the centre of the celebration view
        // covers nothing.
        assertEquals(0, drawn.getPixel(popper.getWidth() / 2, popper.getHeight() / 2));
    }
}
