/*
 * Drives StartActivity's sign-in and games features through deep links. It checks what lands in
 * shared preferences, in the static sign-in account and in the static Firestore document map. Each
 * test starts from a local GameServer, no account, a signed-out FirebaseAuth, an empty document
 * map and the language marked as chosen. Robolectric's receiveResult replays answers from the
 * sign-in screen.
 */
package com.rentavik.wordle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import app.config.AppConfig;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import server.GameServer;

/** Sign-in, cloud progress, leaderboard and achievements, through the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class StartActivityAccountsTest {
    private static final String LINK = "http://deeplink.example/";
    /**
     * Same preferences file that StartActivity writes, so the assertions read the app's own stored
     * values.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("sex.games.words.search", Context.MODE_PRIVATE);
    private GameServer server;

    @Before
    public void setUp() throws Exception {
        server = new GameServer();
        AppConfig.serverBase = server.baseUrl();
        // These two flags are static, so each test resets them; otherwise values left by an
        // earlier test would carry over into this start.
        StartActivity.firstRun = true;
        StartActivity.signInCheckPending = true;
        GoogleSignIn.account = null;
        FirebaseAuth.getInstance().signOut();
        // documents is a static map shared by all tests; clearing it keeps one test's cloud
        // progress from reaching another.
        FirebaseFirestore.documents.clear();
        prefs.edit().putBoolean("languageChosen", true).apply();
    }

    @After
    public void tearDown() {
        GoogleSignIn.account = null;
        // Resetting the static base keeps later tests from pointing at this stopped server.
        AppConfig.serverBase = null;
        server.stop();
    }

    private static StartActivity start() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Runs the tasks posted to the main looper during startup before the test inspects the
        // results.
        shadowOf(Looper.getMainLooper()).idle();
        // Pops every screen queued for a result during startup. Later
        // getNextStartedActivityForResult calls then see only what a link opened.
        while (shadowOf(activity).getNextStartedActivityForResult() != null) {
            // screens the start itself opened are not under test here
        }
        return activity;
    }

    private static void link(StartActivity activity, String path) {
        // Unlike StartActivityTest.link, this passes true as the last argument and does not idle
        // the looper afterwards.
        activity.handleDeepLink(LINK + path, activity.getSupportFragmentManager(), true);
    }

    private static GoogleSignInAccount signIn(String id, String name) {
        // Sets the static account with the games scopes, so the activity sees a signed-in player;
        // the same object is returned so tests can read what was recorded on it.
        GoogleSignIn.account = new GoogleSignInAccount(id, name,
                GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN.getScopeArray());
        return GoogleSignIn.account;
    }

    @Test
    public void startWithoutAccountSignsInAnonymouslyAndStoresNothing() {
        start();
        // Without an account an anonymous FirebaseAuth user still exists, but none of the three
        // sign-in keys is written.
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        assertFalse(prefs.contains("signinID"));
        assertFalse(prefs.contains("userDisplayName"));
        assertFalse(prefs.contains("signInUser"));
    }

    @Test
    public void signedInAccountIsStoredAndItsCloudProgressRestoredAtNextStart() throws Exception {
        signIn("p1", "Ann");
        // The document under the player id holds URL-encoded progress JSON. The second start is
        // expected to decode it into gameProgressData.
        FirebaseFirestore.documents.put("apps/sex.games.words.search/users/p1",
                Collections.singletonMap("userData", URLEncoder.encode("{\"level\":3}", "UTF-8")));
        start();
        assertEquals("p1", prefs.getString("signinID", ""));
        assertEquals("Ann", prefs.getString("userDisplayName", ""));
        assertTrue(prefs.getBoolean("signInUser", false));

        StartActivity.firstRun = true; // a new launch of the app
        start();
        assertEquals("{\"level\":3}", prefs.getString("gameProgressData", ""));
    }

    @Test
    public void googlePlayGamesLinkRunsTheInteractiveSignIn() {
        StartActivity activity = start();
        link(activity, "googleplaygames");
        ShadowActivity.IntentForResult signInScreen = shadowOf(activity).getNextStartedActivityForResult();
        // The link is expected to start the sign-in screen for a result, under request code 2193.
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", signInScreen.intent.getAction());
        assertEquals(2193, signInScreen.requestCode);

        shadowOf(activity).receiveResult(signInScreen.intent, Activity.RESULT_CANCELED, new Intent());
        // The default passed here is true, so this assertion only passes if the cancelled result
        // actually wrote false.
        assertFalse(prefs.getBoolean("signInUser", true));
        assertFalse(prefs.contains("signinID"));

        // Setting the account before replaying the same intent as RESULT_OK models a successful
        // sign-in, after which the id and name are stored.
        signIn("p2", "Bo");
        shadowOf(activity).receiveResult(signInScreen.intent, Activity.RESULT_OK, new Intent());
        assertTrue(prefs.getBoolean("signInUser", false));
        assertEquals("p2", prefs.getString("signinID", ""));
        assertEquals("Bo", prefs.getString("userDisplayName", ""));
    }

    @Test
    public void achievementLinksUnlockOnTheAccountAndOpenTheAchievementsScreen() {
        GoogleSignInAccount account = signIn("p1", "Ann");
        StartActivity activity = start();
        link(activity, "achievementids/a,b");
        link(activity, "achievementids/c");
        // Ids are comma-separated, and unlocks accumulate across links in order, so "a,b" and then
        // "c" gives [a, b, c].
        assertEquals(Arrays.asList("a", "b", "c"), account.unlockedAchievements);

        link(activity, "achievements");
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", screen.intent.getAction());
        assertEquals(9003, screen.requestCode);
    }

    @Test
    public void leaderboardLinksSubmitFiveTimesTheTotalAndOpenTheLeaderboard() {
        GoogleSignInAccount account = signIn("p1", "Ann");
        StartActivity activity = start();
        link(activity, "leaderBoardTotalScore/7");
        String leaderboardId = activity.getString(sex.games.words.search.R.string.leaderboard_test_in_leaderboard);
        // The score in the link is multiplied by five before submission: 7 becomes 35 on the test
        // leaderboard id.
        assertEquals(Collections.singletonMap(leaderboardId, 35L), account.submittedScores);

        link(activity, "leaderboard");
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES", screen.intent.getAction());
        assertEquals(9004, screen.requestCode);
    }

    @Test
    public void gamesLinksWithoutAccountDoNothing() {
        StartActivity activity = start();
        link(activity, "leaderboard");
        link(activity, "leaderBoardTotalScore/7");
        link(activity, "achievements");
        link(activity, "achievementids/a,b");
        // With no account, none of the four links starts any screen for a result.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }
}
