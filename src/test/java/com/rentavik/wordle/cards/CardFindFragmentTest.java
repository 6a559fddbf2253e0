/*
 * Opens CardFindFragment through a gameImageCard link on StartActivity and drives the
 * picture-pairs game. The fragment fetches a list of image URLs from the local GameServer, stores
 * it under cardGuessData and deals six cards whose image indexes come in pairs. Clicks on the
 * CardViews, plus jumps of the main looper clock, check that a matching pair stays face up and a
 * mismatch turns back after a delay.
 */
package com.rentavik.wordle.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;

import androidx.cardview.widget.CardView;

import app.config.AppConfig;

import com.rentavik.wordle.StartActivity;
import com.squareup.picasso.PicassoProvider;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import server.GameServer;

import sex.games.words.search.R;

/** The picture-pairs fragment from its link, its card data from the server, pairs and mismatches. */
@RunWith(RobolectricTestRunner.class)
public class CardFindFragmentTest {
    private GameServer server;

    @Before
    public void setUp() throws Exception {
        StartActivity.firstRun = false;
        server = new GameServer();
        AppConfig.serverBase = server.baseUrl();
        Robolectric.setupContentProvider(PicassoProvider.class); // the manifest's provider; Robolectric doesn't install it
        // The three sound resources are registered with a 10 ms duration and no preparation delay,
        // since the shadow player rejects data sources it has no info for.
        for (int raw : new int[] {R.raw.tap, R.raw.success, R.raw.successold}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://sex.games.words.search/" + raw),
                    new ShadowMediaPlayer.MediaInfo(10, 0));
        }
    }

    @After
    public void tearDown() {
        AppConfig.serverBase = null;
        server.stop();
    }

    /**
     * Same preferences file that StartActivity uses, read here for cardGuessData.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("sex.games.words.search", Context.MODE_PRIVATE);

    private JSONArray serveImages() {
        JSONArray images = new JSONArray();
        // Twenty image URLs on the local server, more than the six cards need.
        for (int i = 0; i < 20; i++) images.put(server.baseUrl() + "/img/" + i + ".png");
        server.serve("/get-new-game-app-api.php", images.toString());
        return images;
    }

    private CardFindFragment open() {
        // Marks the language as chosen so the start goes to the linked screen rather than the
        // language step.
        prefs.edit().putBoolean("languageChosen", true).apply();
        StartActivity activity = Robolectric.buildActivity(StartActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://deeplink.example/gameImageCard/"))).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (CardFindFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void firstOpenWithoutAnAnswerOffersARetry() throws Exception {
        CardFindFragment game = open();
        // Nothing is served yet, so the first fetch fails and the fragment is expected to offer a
        // retry dialog.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        JSONArray images = serveImages();
        // The images are served before this click, so the retry's new fetch succeeds.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> game.imageUrls != null);
        assertEquals(images.toString(), prefs.getString("cardGuessData", ""));
        assertEquals(6, game.imageIndexes.size());
    }

    @Test
    public void linkFetchesCardsThenPairsMatchAndMismatchesTurnBack() throws Exception {
        JSONArray images = serveImages();
        CardFindFragment game = open();
        await(() -> game.imageUrls != null);
        assertEquals(images.toString(), prefs.getString("cardGuessData", ""));
        assertEquals(6, game.imageIndexes.size());
        // Advances the clock by 5.1 seconds so the timed steps after dealing have run and the
        // cards accept clicks.
        ShadowLooper.idleMainLooper(5100, TimeUnit.MILLISECONDS);
        List<CardView> cards = Arrays.asList(game.cardOne, game.cardTwo, game.cardThree, game.cardFour, game.cardFive, game.cardSix);
        assertTrue(game.cardSix.isEnabled());

        // a pair: both cards stay face up
        int first = 0, pair = game.imageIndexes.lastIndexOf(game.imageIndexes.get(0));
        cards.get(first).performClick();
        cards.get(pair).performClick();
        // 2.1 seconds covers the delay before a pair or mismatch is settled; a selectedIndexes
        // value of 1 marks a card left face up.
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        assertEquals(1, (int) game.selectedIndexes.get(first));
        assertEquals(1, (int) game.selectedIndexes.get(pair));
        assertEquals(100, game.selectedCardValue);

        // a mismatch: the two cards turn face down again
        int a = first == 1 || pair == 1 ? (first == 2 || pair == 2 ? 3 : 2) : 1;
        int b = 0;
        while (b == first || b == pair || b == a || game.imageIndexes.get(b).equals(game.imageIndexes.get(a))) b++;
        cards.get(a).performClick();
        cards.get(b).performClick();
        // While the two unmatched cards are face up, the cards are disabled, as checked on
        // cardOne.
        assertFalse(game.cardOne.isEnabled());
        assertEquals(1, (int) game.selectedIndexes.get(b));
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        assertEquals(0, (int) game.selectedIndexes.get(a));
        assertEquals(0, (int) game.selectedIndexes.get(b));
        assertEquals(1, (int) game.selectedIndexes.get(pair));
        // After the turn-back only the matched pair stays at 1, and the cards accept clicks again.
        assertTrue(game.cardOne.isEnabled());
    }
}
