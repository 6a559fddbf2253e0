/*
 * Exercises StartActivity end to end under Robolectric. It covers the first-run language step,
 * deep-link routing to web pages, native game fragments, preference writes and outside intents,
 * the home, language and music fetches from a local GameServer, the offline retry dialog and
 * sharing. Tests start the activity through start or home and feed URLs to handleDeepLink through
 * link. They read the outcome from the fragment in fragment_container, from started intents or
 * from shared preferences, and they wait on background fetches with await. Other test classes also
 * reuse these static helpers.
 */
package com.rentavik.wordle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.cardfind.click.ResultTextFragment;
import app.cardfind.click.WordCardFragment;
import app.config.AppConfig;
import app.webview.WebViewFragment;

import com.rentavik.wordle.cards.CardFindFragment;
import com.rentavik.wordle.cards.GuessFlipFragment;
import com.rentavik.wordle.language.LanguageActivity;

import java.net.URLEncoder;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import server.GameServer;

import sex.games.words.search.R;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    private GameServer server;

    @Before
    public void setUp() throws Exception {
        // firstRun is static; the tests that need the first-run fetches set it to true themselves.
        StartActivity.firstRun = false;
        server = new GameServer();
        // Points the app's server requests at the local GameServer; tearDown clears this again.
        AppConfig.serverBase = server.baseUrl();
    }

    @After
    public void tearDown() {
        AppConfig.serverBase = null;
        server.stop();
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("sex.games.words.search", Context.MODE_PRIVATE);
    }

    static StartActivity start(Intent intent) {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class, intent).setup().get();
        // setup drives the activity through create, start and resume; idling then runs anything
        // posted to the main looper during those steps.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static StartActivity home() {
        // Marking the language as chosen makes the start show home instead of opening
        // LanguageActivity, as the first test shows.
        prefs().edit().putBoolean("languageChosen", true).apply();
        return start(null);
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T current(StartActivity activity) {
        // Idling first lets pending fragment transactions commit, so the lookup returns the newest
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    static String loadedUrl(StartActivity activity) {
        // Throws ClassCastException when the current screen is not a WebViewFragment.
        return shadowOf(((WebViewFragment) current(activity)).webView).getLastLoadedUrl();
    }

    static void link(StartActivity activity, String url) {
        // Passes false as the last argument. It then idles so the fragment or intent caused by the
        // link is in place before the test checks it.
        activity.handleDeepLink(url, activity.getSupportFragmentManager(), false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Waits at most 500 rounds of 10 ms, about five seconds. Each round idles the main looper
        // so that results posted from background threads are delivered. The final assertion fails
        // the test on timeout.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means offline; online uses a connected Wi-Fi network info.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    static AlertDialog clickOn(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the newest dialog, which is the same object when the click opened none; callers
        // use assertNotSame to tell the two cases apart.
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    // First run and later runs
    @Test
    public void firstRunOpensLanguagesLaterRunsShowHomeAndTheDailyBonusComesOnce() {
        StartActivity first = start(null);
        // Without languageChosen, the first start opens LanguageActivity and finishes itself.
        assertEquals(LanguageActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());

        String url = loadedUrl(home());
        assertTrue(url, url.startsWith("https://games.example/webgames/home_view.html?") && url.contains("&backstack=true"));
        assertEquals(1, prefs().getInt("skipsLeft", 0));
        assertEquals(1, prefs().getInt("freezesLeft", 0));
        // After two starts the open counter is 2, yet skips and freezes are each 1, so the daily
        // bonus was granted only once.
        assertEquals(2, prefs().getInt("appOpenedtime", 0));
    }

    @Test
    @Config(qualifiers = "de")
    public void theChosenLanguageIsAppliedOnANonEnglishDevice() {
        // The device locale comes from the de qualifier, so the expected fr locale can only come
        // from the stored lang value.
        prefs().edit().putString("lang", "fr").apply();
        assertEquals("fr", home().getResources().getConfiguration().getLocales().get(0).getLanguage());
    }

    // Deep links
    @Test
    public void linksFromOtherAppsOpenOnlyTheAppsOwnHosts() {
        prefs().edit().putBoolean("languageChosen", true).apply();
        // The deep-link host appears only in the path here, so the start shows home rather than
        // the page.
        StartActivity activity = start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://other.example/deeplink.example/page")));
        assertTrue(loadedUrl(activity).startsWith("https://games.example/webgames/home_view.html?"));
        activity = start(new Intent(Intent.ACTION_VIEW, Uri.parse("https://other.example/page")));
        // An unrelated host starts no other activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A deep-link host that appears only inside the extra's query string is likewise not
        // followed, and home stays shown.
        activity = start(new Intent().putExtra("deeplinkURL", "https://other.example/?deeplink.example/page"));
        assertTrue(loadedUrl(activity).startsWith("https://games.example/webgames/home_view.html?"));
    }

    @Test
    public void webScreenRoutesOpenTheirPages() throws Exception {
        StartActivity activity = home();
        link(activity, "http://deeplink.example/gamehtml/7");
        // The number after gamehtml/ becomes the level query parameter.
        assertTrue(loadedUrl(activity).startsWith("https://games.example/webgames/game.html?level=7&"));

        // The JSON's score, level and totalTime become query parameters in that order, while
        // levelName goes only to currentLevelName.
        link(activity, "http://deeplink.example/score_viewhtml/" + URLEncoder.encode(
                "{\"score\":\"9\",\"level\":\"2\",\"levelName\":\"L-5\",\"totalTime\":\"80\"}", "UTF-8"));
        assertTrue(loadedUrl(activity).startsWith("https://games.example/webgames/score_view.html?score=9&level=2&totalTime=80&"));
        assertEquals("L-5", prefs().getString("currentLevelName", ""));

        // A URL after openurl/ that ends in #noparams is loaded unchanged, with no query added.
        link(activity, "cookbook://app/openurl/https://news.example/a#noparams");
        assertEquals("https://news.example/a#noparams", loadedUrl(activity));

        link(activity, "http://deeplink.example/about.html");
        assertTrue(loadedUrl(activity).startsWith("http://deeplink.example/about.html?"));

        link(activity, "http://policies.example/terms");
        assertTrue(loadedUrl(activity).startsWith("http://policies.example/wellness/terms.php?"));

        link(activity, "http://policies.example/privacy");
        assertTrue(loadedUrl(activity).startsWith("http://deeplink.example/privacy_kids.php?lang=en&"));
        // Splitting with limit -1 gives one more part than there are '?' characters, so this
        // checks that the privacy URL has exactly one.
        assertEquals(1, loadedUrl(activity).split("\\?", -1).length - 1);
    }

    @Test
    public void nativeGameRoutesOpenTheirScreens() {
        prefs().edit().putBoolean("languageChosen", true).apply();
        // The level extra and a deeplinkURL extra together open the flip-card screen. Its
        // levelData argument is the JSON array that follows gameFlipPage/.
        StartActivity activity = start(new Intent().putExtra("level", "four")
                .putExtra("deeplinkURL", "http://wordgame.example/gameFlipPage/[\"BAKE\",\"WORD\"]"));
        Fragment flip = current(activity);
        assertTrue(flip instanceof WordCardFragment);
        assertEquals("[\"BAKE\",\"WORD\"]", flip.getArguments().getString("levelData"));

        // Each later link replaces the fragment in the same container.
        link(activity, "http://deeplink.example/gameTextCard/");
        assertTrue(current(activity) instanceof GuessFlipFragment);
        link(activity, "http://deeplink.example/gameImageCard/");
        assertTrue(current(activity) instanceof CardFindFragment);
        link(activity, "http://deeplink.example/gameFlipResultPage/");
        assertTrue(current(activity) instanceof ResultTextFragment);
    }

    @Test
    public void storedValueRoutesWritePrefs() throws Exception {
        StartActivity activity = home();
        prefs().edit().putString("homeData", "{}").putString("homeWords", "[\"CAKE\"]").apply();
        // The number after score= is stored as a string in currentWordsCount.
        link(activity, "http://deeplink.example/score=14");
        assertEquals("14", prefs().getString("currentWordsCount", ""));

        // The progress JSON is stored decoded. Its totalCount is also copied into homeData, along
        // with the stored homeWords list under words.
        link(activity, "http://deeplink.example/gameprogress/" + URLEncoder.encode("{\"totalCount\":30}", "UTF-8"));
        assertEquals("{\"totalCount\":30}", prefs().getString("gameProgressData", ""));
        JSONObject homeData = new JSONObject(prefs().getString("homeData", ""));
        assertEquals(30, homeData.getInt("totalCount"));
        assertEquals("[\"CAKE\"]", homeData.getString("words"));
    }

    @Test
    public void hapticAndExternalRoutesActOutsideTheApp() {
        StartActivity activity = home();
        link(activity, "http://deeplink.example/hapticTap");
        // hapticTap is expected to vibrate for 37 ms.
        assertEquals(37, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        // Everything after openurlexternally/ becomes the data of a plain ACTION_VIEW intent.
        link(activity, "http://deeplink.example/openurlexternally/https://shop.example/x");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://shop.example/x"), view.getData());

        link(activity, "http://deeplink.example/review");
        // review opens the store's details page for the app's package id.
        assertEquals(Uri.parse("market://details?id=sex.games.words.search"), shadowOf(activity).getNextStartedActivity().getData());
    }

    // Home data sync
    @Test
    public void firstHomeDataIsStoredAndRevealsTheLevelScreen() throws Exception {
        // Serves version 3 with four skips and two freezes; the first-run start fetches this in
        // the background while the level screen is already open.
        server.serve("/RIA/grid.php?type=home", "{\"version\":\"3\",\"words\":[\"CAKE\"],\"skips\":4,\"freezes\":2}");
        StartActivity.firstRun = true;
        prefs().edit().putBoolean("languageChosen", true).apply();
        StartActivity activity = start(new Intent().putExtra("deeplinkURL", "http://deeplink.example/gameTextCard/"));
        GuessFlipFragment levels = current(activity);

        // homeWords is written by the fetch, so waiting for it means the response has been
        // processed.
        await(() -> !prefs().getString("homeWords", "").isEmpty());
        assertEquals("3", prefs().getString("homeDataVersion", ""));
        assertEquals(4, prefs().getInt("skipsLeft", 0));
        assertEquals(2, prefs().getInt("freezesLeft", 0));
        assertEquals("[\"CAKE\"]", prefs().getString("homeWords", ""));
        // The level screen opened before the data arrived is expected to show its cards once the
        // data is stored.
        assertEquals(View.VISIBLE, levels.cardsLayout.getVisibility());
    }

    @Test
    public void newHomeDataVersionMergesKeysAndKeepsTheLargerBuyables() throws Exception {
        // The stored version 1 is sent as hversion. Version 2 lists theme as a key to merge, and
        // skips, freezes and hints as buyables.
        server.serve("/RIA/grid.php?type=home&hversion=1", "{\"version\":\"2\",\"theme\":\"new\",\"skips\":5,\"freezes\":6,"
                + "\"hints\":3,\"keysToMerge\":[\"theme\"],\"buyableKeys\":[\"skips\",\"freezes\",\"hints\"]}");
        prefs().edit().putString("homeDataVersion", "1")
                .putString("homeData", "{\"theme\":\"old\",\"skips\":9,\"freezes\":1}").apply();
        StartActivity.firstRun = true;
        home();

        await(() -> prefs().getString("homeDataVersion", "").equals("2"));
        JSONObject homeData = new JSONObject(prefs().getString("homeData", ""));
        assertEquals("new", homeData.getString("theme"));
        // Buyables keep the larger value: stored skips 9 beats the new 5, the new 6 freezes beats
        // the stored 1, and hints, absent before, takes the new 3. The merged theme simply takes
        // the new value.
        assertEquals(9, homeData.getInt("skips"));
        assertEquals(6, homeData.getInt("freezes"));
        assertEquals(3, homeData.getInt("hints"));
        // freezesLeft follows the merged freezes count.
        assertEquals(6, prefs().getInt("freezesLeft", 0));
    }

    // Language info and music
    @Test
    public void languageInfoAndMusicAreStored() throws Exception {
        server.serve("/RIA/grid.php?type=isLang", "{\"languages\":[{\"code\":\"en\"},{\"code\":\"de\"}],\"achievements\":[{\"count\":\"10\"}]}");
        server.serve("/RIA/iOS/music.php", "[{\"url\":\"https://media.example/theme.mp3\"}]");
        StartActivity.firstRun = true;
        home();

        // Both fetches run in the background, so the test waits until both keys exist.
        await(() -> prefs().contains("noOfLangs") && prefs().contains("gameMusic"));
        // noOfLangs counts the entries in languages, 2 here, while achievements is stored as raw
        // JSON text.
        assertEquals(2, prefs().getInt("noOfLangs", 0));
        assertEquals("[{\"count\":\"10\"}]", prefs().getString("achievementsJson", ""));
        assertEquals("https://media.example/theme.mp3", prefs().getString("gameMusic", ""));
    }

    // Offline start
    @Test
    public void offlineStartShowsTheRetryDialog() throws Exception {
        setOnline(false);
        StartActivity.firstRun = true;
        StartActivity activity = home();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Retrying while offline is expected to show a new dialog.
        AlertDialog again = clickOn(dialog, DialogInterface.BUTTON_POSITIVE);
        assertNotSame(dialog, again);
        setOnline(true);
        clickOn(again, DialogInterface.BUTTON_POSITIVE);
        // Once online, retrying sends the home request to the server.
        await(() -> server.requests.stream().anyMatch(r -> r.startsWith("/RIA/grid.php?type=home")));

        // The cancel button on the first dialog finishes the activity.
        clickOn(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }

    // Share links
    @Test
    public void shareLinksSendTextAndTheScoreCard() {
        StartActivity activity = home();
        // A named target in share/<target>/<text> becomes a direct send to that target's package,
        // with the rest of the path as EXTRA_TEXT.
        link(activity, "http://deeplink.example/share/whatsapp/Play with me");
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", sent.getPackage());
        assertEquals("Play with me", sent.getStringExtra(Intent.EXTRA_TEXT));

        // Registers two handlers for plain-text sends, so the share-to-all link has apps to offer
        // in its chooser.
        for (String pkg : new String[] {"com.google.android.gm", "com.whatsapp"}) {
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = pkg;
            info.activityInfo.name = pkg + ".Share";
            info.nonLocalizedLabel = pkg;
            shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
        }
        link(activity, "http://deeplink.example/share/all/Join me");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent first = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser's main intent uses the message/rfc822 type, and its first initial intent
        // goes to the second registered package.
        assertEquals("message/rfc822", first.getType());
        assertEquals("com.whatsapp", ((Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0]).getComponent().getPackageName());

        prefs().edit().putString("currentWordsCount", "6").putString("currentTotalTime", "75").putString("currentLevelName", "L-5").apply();
        // The score card is built from the stored count, time and level name: 6 words, 75 seconds
        // shown as 01:15, and L-5 shown as Level - 5.
        link(activity, "http://deeplink.example/webgames/share");
        Intent card = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Word Smash - 6 words\nLevel - 5\n\n\u2705\u2705\u2705\u2705\u2705\n\u2705\u274c\n\n\u23f1 01:15",
                card.getStringExtra(Intent.EXTRA_TEXT));
    }
}
