/*
 * Tests the language picker against a local GameServer answering the language path. Several
 * languages become radio buttons with the saved one checked, and confirming saves the choice and
 * restarts the start activity, which then asks for home data. A single language is chosen without
 * asking, confirming with nothing checked shows a message, and a failing server, a bad answer or
 * no network each show a retry dialog. setUp gives each test a new server and the app's
 * preferences, and tearDown stops the server and clears the static base.
 */
package com.rentavik.wordle.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;

import com.rentavik.wordle.StartActivity;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.config.AppConfig;
import server.GameServer;
import sex.games.words.search.R;

@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {
    /**
     * The query string is part of the registered path, so only requests with this exact query get
     * the answer.
     */
    private static final String LANG_PATH = "/RIA/grid.php?type=isLang&page=isLang";
    private GameServer server;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        server = new GameServer();
        AppConfig.serverBase = server.baseUrl();
        Context app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
    }

    @After
    public void tearDown() {
        server.stop();
        AppConfig.serverBase = null;
    }

    /**
     * Unlike the shared helper, it idles once more after the loop, so work posted by the step that
     * met the condition also runs.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A null json leaves whatever answer is already registered, or none. The wait ends on
     * whichever comes first: the activity finishes, a dialog shows, or buttons appear.
     */
    private LanguageActivity start(String json) throws InterruptedException {
        if (json != null) server.serve(LANG_PATH, json);
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        waitFor(() -> activity.isFinishing() || ShadowAlertDialog.getLatestAlertDialog() != null
                || ((RadioGroup) activity.findViewById(R.id.radioGroup1)).getChildCount() > 0);
        return activity;
    }

    /**
     * Three languages, none of which is English, so a saved "en" matches no button.
     */
    private static final String SEVERAL = "{\"languages\":[{\"code\":\"de\",\"name\":\"Deutsch\"},"
            + "{\"code\":\"fr\",\"name\":\"Français\"},{\"code\":\"es\",\"name\":\"Español\"}]}";

    @Test
    public void severalLanguagesShowButtonsWithSavedCheckedAndConfirmRestarts() throws Exception {
        prefs.edit().putString("lang", "fr").apply();
        StartActivity.firstRun = false; // the first start, that opened the picker, has run
        LanguageActivity activity = start(SEVERAL);
        assertEquals(activity.getString(R.string.language_title),
                ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        RadioGroup group = activity.findViewById(R.id.radioGroup1);
        assertEquals(3, group.getChildCount());
        assertEquals("Français", ((RadioButton) group.findViewWithTag("fr")).getText().toString());
        // The checked button is the one tagged fr, taken from the saved lang value.
        assertEquals(group.findViewWithTag("fr").getId(), group.getCheckedRadioButtonId());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.card_view).getVisibility());

        ((RadioButton) group.findViewWithTag("es")).performClick();
        // The card view acts as the confirm button, saving the checked tag and finishing.
        activity.findViewById(R.id.card_view).performClick();
        assertEquals("es", prefs.getString("lang", null));
        assertTrue(prefs.getBoolean("languageChosen", false));
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        // A choice made by the user carries no fromLangPage extra, unlike the automatic choice
        // below.
        assertFalse(next.hasExtra("fromLangPage"));

        Robolectric.buildActivity(StartActivity.class, next).setup();
        BooleanSupplier homeRequested = () -> server.requests.stream().anyMatch(r -> r.startsWith("/RIA/grid.php?type=home"));
        waitFor(homeRequested);
        // Asserted again because waitFor returns silently on timeout.
        assertTrue(homeRequested.getAsBoolean());
    }

    @Test
    public void oneLanguageIsChosenAtOnce() throws Exception {
        prefs.edit().putBoolean("languageChosen", true).apply();
        LanguageActivity activity = start("{\"languages\":[{\"code\":\"de\",\"name\":\"Deutsch\"}]}");
        assertEquals("de", prefs.getString("lang", null));
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        // When the only language is taken without asking, the restart intent carries fromLangPage
        // set to true.
        assertTrue(next.getBooleanExtra("fromLangPage", false));
    }

    @Test
    public void confirmWithNothingCheckedShowsSnackbar() throws Exception {
        LanguageActivity activity = start(SEVERAL); // saved "en" is not offered
        // RadioGroup reports -1 when no button is checked.
        assertEquals(-1, ((RadioGroup) activity.findViewById(R.id.radioGroup1)).getCheckedRadioButtonId());
        activity.findViewById(R.id.card_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> found = new ArrayList<>();
        // Searches the whole window for the message text, since the message is added as a view in
        // the decor view.
        activity.getWindow().getDecorView().findViewsWithText(found,
                activity.getString(R.string.choose_a_language), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        assertNull(prefs.getString("lang", null));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void serverDownBadAnswerOrOfflineShowRetryDialog() throws Exception {
        // The 503 answer serves the first start, which passes null and so keeps this route.
        server.serve(LANG_PATH, 503, "down");
        assertRetryDialog(start(null));
        // The answer has no languages key, which counts as a bad answer.
        assertRetryDialog(start("{\"other\":[]}"));
        // A null active network makes the device offline for the third start.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertRetryDialog(start(SEVERAL));
        // The 503 and the bad answer account for both requests.
        assertEquals(2, server.requests.size()); // offline: no request
    }

    private void assertRetryDialog(LanguageActivity activity) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.no_connection), shadowOf(dialog).getTitle().toString());
        // Cleared so that a later call cannot see this dialog as the latest one.
        ShadowAlertDialog.reset();
    }
}
