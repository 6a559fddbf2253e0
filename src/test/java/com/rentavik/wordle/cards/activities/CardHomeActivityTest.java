/*
 * Tests the home screen of the card games, which fetches card data and music into preferences and
 * keeps date seeds so that a second start on the same day fetches nothing. Other tests check that
 * the two game cards start their screens and that the parents and exit dialogs behave. The class
 * also holds the static helpers prefs, media and waitFor, which the other activity tests import.
 * start registers the sounds, stands up a GameServer with both answers, points AppConfig at it and
 * builds the activity. stop clears the base and stops the server.
 */
package com.rentavik.wordle.cards.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.config.AppConfig;
import dialogs.ExitDialog;
import dialogs.ParentsDialog;
import server.GameServer;
import sex.games.words.search.R;

@RunWith(RobolectricTestRunner.class)
public class CardHomeActivityTest {
    GameServer server;

    @After
    public void stop() {
        AppConfig.serverBase = null;
        // The check covers a test that fails before start has created the server.
        if (server != null) server.stop();
    }

    static SharedPreferences prefs() {
        // Preferences named after the package, the file the activities read and write.
        return RuntimeEnvironment.getApplication().getSharedPreferences(RuntimeEnvironment.getApplication().getPackageName(), Context.MODE_PRIVATE);
    }

    /** Registers the game's sounds, so MediaPlayer.create gives players. */
    static void media() {
        // The five raw sounds the games create players for; any sound left out would have no media
        // info for the shadow player.
        for (int id : new int[]{R.raw.tap, R.raw.success, R.raw.successold, R.raw.game_fail_sound, R.raw.woosh}) {
            // The key has the android.resource form built from the package name and the resource
            // id, so it has to match the data source the shadow uses for that raw resource.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + id),
                    new ShadowMediaPlayer.MediaInfo(10, 0));
        }
    }

    /**
     * Polls up to 500 times, idling the main looper and then sleeping 10 ms, for about 5 s at
     * most; on timeout it returns silently and the assertion that follows reports the failure.
     */
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    CardHomeActivity start() throws Exception {
        media();
        // Two answers: a card list of two image addresses, and a music list with a single entry.
        server = new GameServer()
                .serve("/get-new-game-app-api.php", "[\"http://img/1.png\",\"http://img/2.png\"]")
                .serve("/music.php", "[{\"url\":\"http://media/song.mp3\"}]");
        AppConfig.serverBase = server.baseUrl();
        return Robolectric.buildActivity(CardHomeActivity.class).setup().get();
    }

    @Test
    public void firstStartStoresCardDataAndMusicFromTheServer() throws Exception {
        start();
        // Waits for both keys before comparing, because each is stored from its own response.
        waitFor(() -> prefs().contains("cardGuessData") && prefs().contains("gameMusic"));
        assertEquals("[\"http://img/1.png\",\"http://img/2.png\"]", prefs().getString("cardGuessData", ""));
        // What is stored is the url field of the first entry, not the JSON that came back.
        assertEquals("http://media/song.mp3", prefs().getString("gameMusic", ""));
    }

    /** Card data and music already fetched today: a start fetches nothing. */
    static String seedToday() {
        // The two seeds use different formats, dd/MM/yyyy for the cards and dd-MMM-yyyy for the
        // music, and each must be today in its own format to skip its fetch.
        String today = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date());
        prefs().edit().putString("cardGuessData", "[\"old\"]").putString("CardFindSeed", today)
                .putString("gameMusic", "old.mp3")
                .putString("gameMusicSeed", new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault()).format(new Date())).apply();
        return today;
    }

    @Test
    public void savedDataIsRefreshedOnlyOnceADay() throws Exception {
        String today = seedToday();
        start();
        // With nothing expected to change there is no condition to wait on, so a fixed pause gives
        // any wrongly started request time to arrive.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, server.requests.size());
        assertEquals("[\"old\"]", prefs().getString("cardGuessData", ""));

        // Only the card seed is made stale while the music seed stays today, so exactly one
        // request should follow.
        prefs().edit().putString("CardFindSeed", "01/01/2000").apply();
        Robolectric.buildActivity(CardHomeActivity.class).setup();
        waitFor(() -> !prefs().getString("cardGuessData", "").equals("[\"old\"]"));
        assertEquals("[\"http://img/1.png\",\"http://img/2.png\"]", prefs().getString("cardGuessData", ""));
        assertEquals(1, server.requests.size());
        // After the fetch, the seed is rewritten to today, which is what stops a further fetch
        // later that day.
        assertEquals(today, prefs().getString("CardFindSeed", ""));
    }

    @Test
    public void cardsOpenThePictureAndLetterGames() throws Exception {
        seedToday();
        CardHomeActivity activity = start();
        activity.findViewById(R.id.imageCard).performClick();
        // 150 ms lets the delayed start after the click run.
        ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
        Intent picture = shadowOf(activity).getNextStartedActivity();
        assertEquals(CardFindActivity.class.getName(), picture.getComponent().getClassName());
        // The card is enabled again after it has launched its screen, so it can be tapped on
        // return.
        assertTrue(activity.imageCard.isEnabled());

        activity.findViewById(R.id.textCard).performClick();
        ShadowLooper.idleMainLooper(150, TimeUnit.MILLISECONDS);
        assertEquals(TextHomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void parentsAndExitDialogs() throws Exception {
        seedToday();
        CardHomeActivity activity = start();
        activity.findViewById(R.id.forParents).performClick();
        AlertDialog parents = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(parents instanceof ParentsDialog && parents.isShowing());
        // Dismissed so that the next getLatestAlertDialog call returns the exit dialog.
        parents.dismiss();

        // Back shows the exit dialog; cancel keeps the screen, exit closes it.
        activity.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(exit instanceof ExitDialog && exit.isShowing());
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling clears exitPending and leaves the activity open.
        assertFalse(activity.exitPending);
        assertFalse(activity.isFinishing());

        // The close button brings up the same exit dialog as Back, and its positive button
        // finishes the activity.
        activity.findViewById(R.id.closeBtn).performClick();
        exit = ShadowAlertDialog.getLatestAlertDialog();
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(exit.isShowing());
        assertTrue(activity.isFinishing());
    }
}
