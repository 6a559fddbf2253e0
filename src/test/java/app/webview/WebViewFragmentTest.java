/*
 * Drives the web page screen of StartActivity: which links the WebViewClient leaves to the WebView
 * and which it routes, what back does on each kind of page, and which achievements the score page
 * reports. home starts the activity on its default page, open hands a deep link to handleDeepLink,
 * and current idles the main looper so any fragment transaction has run before the container is
 * read. GoogleSignIn.account is static; the achievement test sets it and tearDown clears it so no
 * account carries into the next test.
 */
package app.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.webkit.WebViewClient;

import app.dialog.LoadingDialog;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.rentavik.wordle.StartActivity;

import java.net.URLEncoder;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import sex.games.words.search.R;

@RunWith(RobolectricTestRunner.class)
public class WebViewFragmentTest {
    /**
     * Opens the preferences file named by the package, which setUp writes before any activity
     * starts.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("sex.games.words.search", Context.MODE_PRIVATE);

    @Before
    public void setUp() {
        StartActivity.firstRun = false;
        prefs.edit().putBoolean("languageChosen", true).apply();
    }

    @After
    public void tearDown() {
        GoogleSignIn.account = null;
    }

    private static StartActivity home() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static WebViewFragment current(StartActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return (WebViewFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static WebViewFragment open(StartActivity activity, String link) {
        activity.handleDeepLink(link, activity.getSupportFragmentManager(), false);
        return current(activity);
    }

    private static void back(StartActivity activity) {
        activity.getOnBackPressedDispatcher().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String scoreLink() throws Exception {
        // The score page gets URL-encoded JSON with score 3 and level 1.
        return "http://deeplink.example/score_viewhtml/" + URLEncoder.encode("{\"score\":\"3\",\"level\":\"1\"}", "UTF-8");
    }

    // Page loading, links and back
    @Test
    public void pageLinkReachesItsRouteAndTheLoadedPageHidesTheWheel() {
        StartActivity activity = home();
        WebViewFragment page = current(activity);
        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        // Reporting the page as loaded hides the loading wheel.
        client.onPageFinished(page.webView, page.url);
        assertEquals(View.GONE, page.progressBar.getVisibility());

        // A plain page link returns false and stays in the WebView; the gamehtml deep link returns
        // true and replaces the page with game.html for level 4.
        assertFalse(client.shouldOverrideUrlLoading(page.webView, "https://games.example/webgames/help.html"));
        assertTrue(client.shouldOverrideUrlLoading(page.webView, "http://deeplink.example/gamehtml/4"));
        assertTrue(current(activity).url.startsWith("https://games.example/webgames/game.html?level=4&"));
    }

    @Test
    public void backFollowsThePage() throws Exception {
        StartActivity activity = home();
        WebViewFragment score = open(activity, scoreLink());
        // On the score page the first back loads home_view.html in the same WebView instead of
        // leaving, and the second back finishes the activity.
        back(activity);
        assertTrue(shadowOf(score.webView).getLastLoadedUrl().startsWith("https://games.example/webgames/home_view.html?"));
        back(activity);
        assertTrue(activity.isFinishing());

        activity = home();
        open(activity, "http://deeplink.example/gamehtml/2");
        // Back from a game page shows a LoadingDialog, starts a new StartActivity and finishes
        // this one.
        back(activity);
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        assertEquals(StartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());

        activity = home();
        // With backstack=true on an openurl link, back steps back inside the WebView while it can,
        // once here, and finishes the activity once it can't.
        WebViewFragment other = open(activity, "http://deeplink.example/openurl/https://news.example/a?backstack=true");
        shadowOf(other.webView).setCanGoBack(true);
        back(activity);
        assertEquals(1, shadowOf(other.webView).getGoBackInvocations());
        shadowOf(other.webView).setCanGoBack(false);
        back(activity);
        assertTrue(activity.isFinishing());
    }

    // Score-page achievements
    @Test
    public void scorePageUnlocksEarnedAchievementsPostsTheTotalAndShowsThem() throws Exception {
        GoogleSignInAccount account = new GoogleSignInAccount("p1", "Pat");
        GoogleSignIn.account = account;
        // Progress has level bests of 12 and 20 and a total of 150, against thresholds of 100 on
        // the total, 15 on a level and 999 on the total.
        prefs.edit().putString("gameProgressData", "{\"wordsTrack\":{\"L-4\":{\"best_score\":12},\"L-6\":{\"best_score\":20}},\"totalCount\":150}")
                .putString("achievementsJson", "[{\"count\":\"100\",\"criteria\":\"total_score\",\"android_id\":\"ach_total\",\"achievement\":\"Century\",\"img\":\"t.png\"},"
                        + "{\"count\":\"15\",\"criteria\":\"level_score\",\"android_id\":\"ach_level\",\"achievement\":\"Sharp\",\"img\":\"l.png\"},"
                        + "{\"count\":\"999\",\"criteria\":\"total_score\",\"android_id\":\"ach_far\",\"achievement\":\"Far\",\"img\":\"f.png\"}]").apply();
        StartActivity activity = home();
        WebViewFragment score = open(activity, scoreLink());

        // Century (150 ≥ 100) and Sharp (20 ≥ 15) are unlocked in list order, while Far (999 >
        // 150) is not; the score 750 is posted to the test leaderboard.
        assertEquals(Arrays.asList("ach_total", "ach_level"), account.unlockedAchievements);
        assertEquals(Long.valueOf(750), account.submittedScores.get(activity.getString(R.string.leaderboard_test_in_leaderboard)));
        // Unlocked ids are recorded between commas, so each id can be matched whole.
        assertEquals(",ach_total,ach_level,", prefs.getString("shownAchievements", ""));
        // No script runs before the page finishes loading; then showAchievement gets the name and
        // image of each unlocked achievement.
        assertNull(shadowOf(score.webView).getLastEvaluatedJavascript());
        shadowOf(score.webView).getWebViewClient().onPageFinished(score.webView, score.url);
        assertEquals("showAchievement([{name: 'Century', img: 't.png'},{name: 'Sharp', img: 'l.png'}]);",
                shadowOf(score.webView).getLastEvaluatedJavascript());
    }
}
