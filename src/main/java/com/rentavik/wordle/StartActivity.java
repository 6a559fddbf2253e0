/*
 * Hosts the game's single fragment container and routes in-app links to screens, system actions
 * and Google Play Games calls. onCreate applies the saved language and, once per process, starts
 * network fetches of home data, languages, cloud progress and purchases. It then shows one of
 * three things: language selection, a link carried by the launching intent, or the home web page.
 * handleDeepLink is the hub. It rewrites every accepted link onto one host, then matches path
 * fragments to open web, card or result fragments through showFragment, share text, unlock
 * achievements or submit scores. State shared between these paths lives in the package-named
 * SharedPreferences, where fetched data, sign-in identity, counters and the last score are read
 * and written under fixed keys.
 */
package com.rentavik.wordle;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.LabeledIntent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.billing.ConsumableBillingHandler;
import app.billing.PremiumBillingHandler;
import app.cardfind.click.ResultTextFragment;
import app.cardfind.click.WordCardFragment;
import app.config.AppConfig;
import app.config.DeepLinkPatterns;
import app.keyboard.MusicResponseHandler;
import app.purchase.PremiumPurchaseDialog;
import app.webview.HomeDataRunnable;
import app.webview.WebViewFragment;

import com.rentavik.wordle.cards.CardFindFragment;
import com.rentavik.wordle.cards.GuessFlipFragment;
import com.rentavik.wordle.language.LanguageActivity;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import sex.games.words.search.R;

public class StartActivity extends AppCompatActivity {
    /**
     * Static, so it survives activity re-creation within one process. onCreate clears it the first
     * time, so the network fetches run once per process rather than on every rotation or relaunch
     * of the activity.
     */
    public static boolean firstRun = true;
    public static boolean signInCheckPending = true; // true until the first silent sign-in attempt starts
    /**
     * The package-named preferences file, assigned in onCreate after super.onCreate. Methods that
     * read it (the fetch callbacks, handleDeepLink, shareScore) must not run before that.
     */
    public SharedPreferences prefs;
    /**
     * Last link taken from the launching intent; a link equal to it is not replayed. Being an
     * instance field, it starts empty for every new activity instance.
     */
    public String lastHandledUrl = "";
    public FirebaseAnalytics analytics;
    public FirebaseAuth firebaseAuth;
    /**
     * Supplies the shared async HTTP client and the query strings appended to server and asset
     * URLs; created in onCreate before any URL is built.
     */
    public AppConfig appApi;
    /**
     * Switches resources to the given locale only when the language differs, comparing language
     * codes rather than whole locales. A current en_US with target en leaves resources untouched,
     * while a current en with target fr updates the default locale and the resource configuration.
     * Any failure is logged and the current configuration is kept.
     */
    public static void setAppLocale(Context mContext, Locale locale) {
        try {
            Resources resources = mContext.getResources();

            Configuration configuration = resources.getConfiguration();
            Locale currentLocale = null;
            try {
                // API 24 and later expose a locale list whose first entry is the primary locale;
                // older versions only have the single locale field.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    currentLocale = configuration.getLocales().get(0);
                } else {
                    currentLocale = configuration.locale;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If the current locale could not be read, nothing is changed.
            if (currentLocale != null) {
                if (!currentLocale.equals(locale)) {
                    if (!currentLocale.getLanguage().equals(locale.getLanguage())) {
                        Locale.setDefault(locale);
                        Configuration config = new Configuration(configuration);
                        config.setLocale(locale);
                        resources.updateConfiguration(config, resources.getDisplayMetrics());
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // A link from another app is handled only when its scheme and host are the app's own link hosts
    public static boolean isAppLink(String url) {
        Uri uri = Uri.parse(url);
        String scheme = String.valueOf(uri.getScheme()).toLowerCase();
        String host = String.valueOf(uri.getHost()).toLowerCase();
        return scheme.equals("cookbook") ? host.equals("app") : (scheme.equals("http") || scheme.equals("https"))
                && (host.equals("deeplink.example") || host.equals("wordgame.example") || host.equals("policies.example"));
    }

    public void start(View view) {

    }

    // Replaces the fragment container's content; with backStack set, the first fragment is not added to the back stack
    public static void showFragment(Fragment fragment, String title, FragmentManager fm, boolean backStack) {
        // Worked cases: with backStack false the transaction is always added to the back stack.
        // With backStack true and an empty back stack the replacement is not added, so Back from
        // that screen is handled by the activity rather than by a fragment pop. Later calls with a
        // non-empty stack are added as usual.
        try {
            FragmentTransaction transaction = fm.beginTransaction();

            // Set custom animations for fragment transitions
            try{
                // Only enter and exit fades are set; the pop animations are 0, so returning
                // through the back stack switches without animation. A failure here is logged and
                // the transaction still goes ahead.
                transaction.setCustomAnimations(android.R.anim.fade_in,  // enter
                        android.R.anim.fade_out,  // exit
                        0,   // popEnter
                        0);   // popExit
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }

            // The title is used both as the fragment tag and as the back-stack entry name.
            transaction.replace(R.id.fragment_container, fragment, title);
            if(!backStack || fm.getBackStackEntryCount() != 0){
                transaction.addToBackStack(title);
            }
            // commit() schedules the transaction rather than running it at once. An exception such
            // as the one thrown for committing after state is saved is caught and logged, leaving
            // the current fragment in place.
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Downloads the home payload and folds it into preferences. Nothing is processed unless the
     * payload carries a version different from homeDataVersion. The new version is stored first;
     * then three steps run, each in its own try so one failure does not stop the next: seeding
     * homeData when none exists, merging selected keys into homeData, and storing the words list
     * under homeWords. A failed request changes nothing, and the version is not advanced.
     */
    public final void fetchHomeData(final String updatedUrl) {
        try{
        Log.d("premiumidUrl", "val is: " + updatedUrl);
        appApi.asyncClient.get(this, AppConfig.serverUrl(updatedUrl), new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    // Decoded with the platform default charset.
                    String val = new String(response);

                    Log.d("premiumidUrl", "values: " + val);
                    Log.d("premiumidUrl", "home version: " + prefs.getString("homeDataVersion", "0"));
                    Log.d("premiumidUrl", "home data: " + prefs.getString("homeData", "0"));

                    // Invalid JSON throws here and the outer catch drops the whole response,
                    // leaving the stored version unchanged.
                    JSONObject jsonObject = new JSONObject(val);

                    // Skip all processing if the version is unchanged
                    if (jsonObject.has("version")) {
                        // The stored version is trimmed before comparing; the server value is not.
                        // Stored 12 with server 12 skips everything, while stored 12 with server
                        // 13 proceeds. A payload without a version key is ignored entirely.
                        if (!prefs.getString("homeDataVersion", "0").trim().equals(jsonObject.get("version").toString())) {
                            // Store the new version before processing
                            prefs.edit().putString("homeDataVersion", jsonObject.get("version").toString()).apply();
                            try {
                                // No local data yet: store the full payload as baseline
                                if (jsonObject.has("words") && prefs.getString("homeData", "").equals("")) {
                                    // Seeding needs both a words key and an empty homeData. The
                                    // skip and freeze counters are then set to the server's
                                    // values, overwriting any daily increments added in onCreate.
                                    prefs.edit().putString("homeData", val).apply();
                                    // If skips or freezes is missing, getInt throws here. homeData
                                    // stays stored, but the remaining counter and the UI refresh
                                    // are skipped.
                                    prefs.edit().putInt("skipsLeft", jsonObject.getInt("skips")).apply();
                                    prefs.edit().putInt("freezesLeft", jsonObject.getInt("freezes")).apply();

                                    // Refresh the current home UI so the fresh keys/skips/freezes take effect now.
                                    if (getPackageName().equals("sex.games.words.search")) {
                                        // When running as the package the imported R class belongs
                                        // to, the live card screen is refreshed in place; other
                                        // packages refresh a web view instead. In both cases only
                                        // a fragment of the expected type currently in the
                                        // container is touched.
                                        Log.d("agwega", "Guess Flip 1");
                                        Fragment cur = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                                        if (cur instanceof GuessFlipFragment) {
                                            Log.d("agwega", "Guess Flip 2");
                                            ((GuessFlipFragment) cur).showCards(val);
                                        } else {
                                            Log.d("agwega", "Guess Flip 3");
                                        }
                                    } else {
                                        // The displayed fragment is looked up by container id, so
                                        // a different screen pushed over the home page is not
                                        // refreshed.
                                        Fragment curFrag = getSupportFragmentManager().findFragmentById(R.id.fragment_container);
                                        if (curFrag instanceof WebViewFragment) {
                                            final String objectJson = val;
                                            final WebViewFragment webViewFragment = (WebViewFragment) curFrag;
                                            try {
                                                // This local shadows the activity's prefs field and
                                                // is fetched through the fragment's activity. It
                                                // throws if the fragment is no longer attached, and
                                                // the surrounding catch logs that.
                                                SharedPreferences prefs = webViewFragment.getActivity().getSharedPreferences(webViewFragment.getActivity().getPackageName(), Context.MODE_PRIVATE);
                                                // HomeDataRunnable receives the raw payload and the
                                                // prefs, and runs when the web view processes its
                                                // message queue.
                                                webViewFragment.webView.post(new HomeDataRunnable(webViewFragment, objectJson, prefs));
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            try {
                                // Existing data: merge selected keys
                                if (!prefs.getString("homeData", "").equals("")) {
                                    // This branch also runs right after seeding, because apply()
                                    // updates the in-memory preferences at once; the merge then
                                    // reapplies the same payload over itself.
                                    JSONObject homeData = null;
                                    homeData = new JSONObject(prefs.getString("homeData", ""));
                                    // keysToMerge: simple merge — just override these keys
                                    if (jsonObject.has("keysToMerge")) {
                                        // keysToMerge lists names whose remote values overwrite
                                        // the local ones unconditionally, stored as strings. A
                                        // listed key missing from the payload throws inside the
                                        // per-key try, and only that key is skipped.
                                        JSONArray jsonArray = jsonObject.getJSONArray("keysToMerge");
                                        for (int p = 0; p < jsonArray.length(); p++) {
                                            try {
                                                homeData.put(jsonArray.getString(p), jsonObject.getString(jsonArray.getString(p)));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }

                                    // buyableKeys: keep the larger of the local and remote values
                                    if (jsonObject.has("buyableKeys")) {
                                        // buyableKeys are counters the server can only raise. With
                                        // local skips 3 and remote 5, homeData gets 5 and
                                        // skipsLeft becomes 5; with local 7 and remote 5 nothing
                                        // changes. A key the local data lacks is added as is.
                                        // There is no per-key try here, so a non-numeric value
                                        // throws out of the loop and drops the rest of the merge,
                                        // including the save below.
                                        JSONArray jsonArray = jsonObject.getJSONArray("buyableKeys");
                                        Log.d("premiumidUrl", "buyableKeys : " + jsonArray.length());
                                        for (int p = 0; p < jsonArray.length(); p++) {
                                            Log.d("premiumidUrl", p + " : " + jsonArray.getString(p));
                                            if (homeData.has(jsonArray.getString(p))) {
                                                Log.d("premiumidUrl", " homeData.getInt(buyableKeys.getString(i)): " + homeData.getInt(jsonArray.getString(p)));
                                                Log.d("premiumidUrl", " jsonObject.getInt(buyableKeys.getString(i)): " + jsonObject.getInt(jsonArray.getString(p)));
                                                // Only update if remote is greater than local
                                                if (homeData.getInt(jsonArray.getString(p)) < jsonObject.getInt(jsonArray.getString(p))) {
                                                    // The remote value is written back through
                                                    // getString, so homeData holds it as a string from
                                                    // then on; getInt still reads numeric strings on the
                                                    // next merge.
                                                    homeData.put(jsonArray.getString(p), jsonObject.getString(jsonArray.getString(p)));
                                                    if (jsonArray.getString(p).equals("skips")) {
                                                        prefs.edit().putInt("skipsLeft", jsonObject.getInt("skips")).apply();
                                                    }
                                                    if (jsonArray.getString(p).equals("freezes")) {
                                                        prefs.edit().putInt("freezesLeft", jsonObject.getInt("freezes")).apply();
                                                    }
                                                }
                                            } else {
                                                // New key from server — add it without overwriting existing keys
                                                homeData.put(jsonArray.getString(p), jsonObject.getString(jsonArray.getString(p)));
                                            }
                                        }
                                    }

                                    // The merged object is written back as a whole only when every
                                    // step above succeeded.
                                    prefs.edit().putString("homeData", homeData.toString()).apply();
                                    Log.d("premiumidUrl", "final home data: " + prefs.getString("homeData", "0"));
                                }


                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            try {
                                if (jsonObject.has("words")) {
                                    // Kept apart from homeData so the gameprogress route of
                                    // handleDeepLink can reattach the words after it replaces
                                    // homeData.
                                    prefs.edit().putString("homeWords", jsonObject.getString("words").toString()).apply();
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // A failed request leaves preferences untouched and shows nothing to the user.
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] errorResponse, Throwable e) {
            }
        });
    }catch(Exception e)
    {
        e.printStackTrace();
    }

    }
    /**
     * Requests the language list and, in the same response, the achievement definitions. Only the
     * number of languages is kept, under noOfLangs. The achievements value is stored verbatim as
     * JSON text under achievementsJson. Each is read in its own try, so a bad languages entry does
     * not block the achievements.
     */
    public final void fetchLanguages(){
        final String updatedUrl3 = "https://data.example/RIA/grid.php?type=isLang&page=isLang" + appApi.buildQueryString();
        Log.d("walkinglang", updatedUrl3 );

        try{
        // Unlike fetchHomeData, no context is passed to the client here.
        appApi.asyncClient.get(AppConfig.serverUrl(updatedUrl3), new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                // called before request is started

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    String val = new String(response);
                    JSONObject jsonObject = new JSONObject(val);
                    Log.d("walkinglang", jsonObject.toString());
                    // Store the number of available languages
                    try {
                        if (jsonObject.has("languages")) {
                            JSONArray langArray = jsonObject.getJSONArray("languages");
                            // Only the count is stored, not the list itself.
                            prefs.edit().putInt("noOfLangs", langArray.length()).apply();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    try {
                        if (jsonObject.has("achievements")) {
                            prefs.edit().putString("achievementsJson", jsonObject.get("achievements").toString()).apply();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // Failures and retries are ignored, and previously stored values remain.
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] errorResponse, Throwable e) {
                // called when response HTTP status is "4XX" (eg. 401, 403,
                // 404)
            }

            @Override
            public void onRetry(int retryNo) {
                // called when request is retried
            }
        });
    }catch(Exception e)
    {
        e.printStackTrace();
    }
    }
    /**
     * Reads the signed-in user's Firestore document at apps/<package name>/users/<signinID> and
     * copies its URL-encoded userData field, decoded as UTF-8, into gameProgressData. It does
     * nothing until a sign-in has stored signinID. The read is asynchronous, so the preference
     * changes only when the listener fires, which can be after the first screen has loaded.
     */
    public final void loadCloudProgress(){
        try {
            // load game state from the cloud
            if(!prefs.getString("signinID", "").equals("")){
                FirebaseFirestore db = FirebaseFirestore.getInstance();

                Log.d("firestores", "apps/" + getPackageName() + "/users/" + prefs.getString("signinID", ""));
                // Document of this app, then its "users" collection
                DocumentReference appDocument = db.collection("apps").document(getPackageName());
                appDocument.collection("users")
                        .document(prefs.getString("signinID", "")).get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(Task<DocumentSnapshot> task) {
                        if (task.isSuccessful()) {
                            DocumentSnapshot document = task.getResult();
                            try {
                                // getData() is null for a document that does not exist; that
                                // throws here and is logged. An empty or absent userData leaves
                                // the stored progress unchanged.
                                if(document.getData().get("userData") != null && !document.getData().get("userData").equals("")){
                                    // The decoded text replaces the local progress without any
                                    // comparison, so the cloud copy wins over what this device
                                    // saved.
                                    prefs.edit().putString( "gameProgressData" , (URLDecoder.decode( (String) document.getData().get("userData"), "UTF-8"))  ).apply();
                                    Log.d("firestores", URLDecoder.decode( (String) document.getData().get("userData"), "UTF-8"));
                                }
                            }catch(Exception e)
                            {
                                e.printStackTrace();
                            }
                        } else {
                            Log.d("firestores", "Error getting documents: ", task.getException());
                        }
                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles one in-app link. After normalisation, routes on the deeplink host are tried in a
     * fixed order and each returns after acting; unknown paths on that host open in the web view.
     * Policy links open fixed pages, and anything else goes to openExternalUrl. Every exception,
     * including those thrown on purpose when a route lacks its payload, is caught at the end and
     * only logged, so a malformed link does nothing. fm and backStack are used only by the
     * referral and generic web routes; game routes use the support manager with backStack false.
     */
    public final void handleDeepLink(String url, FragmentManager fm, boolean backStack) {
        try {
            String link = url;
            String title = "";
            Log.d("webviewopenDeepLink", url + " -url ");
            if (url.contains("cookbook://app")) {
                link = url.replace("cookbook://app", "deeplink.example");
            }
            // The level cards and the score page send their links on these hosts
            link = link.replace("wordgame.example/", "deeplink.example/").replace("games-host.example/", "deeplink.example/");
            String displayName;
            try {
                // The display name is everything after catdisplayname=, including any later
                // parameters, URL-decoded with the single-argument decoder. A link ending in
                // catdisplayname=My%20Page gives My Page. Any decoding failure falls back to an
                // empty name.
                if (link.contains("catdisplayname=")) {
                    displayName = URLDecoder.decode(link.split("catdisplayname=")[1]);
                } else {
                    displayName = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                displayName = "";
            }
            // Routes are recognised by substring checks anywhere in the link, so the order below
            // decides which route wins when several could match.
            if (link.contains("deeplink.example")) {
                // The referral page opens in a web view with the referral flag set. A
                // catdisplayname overrides the localized referral title.
                if (link.contains("deeplink.example/referralurl/")) {
                    String[] parts = DeepLinkPatterns.referralUrl.split(link);
                    // Each DeepLinkPatterns split cuts the link around its route, and parts[1] is
                    // used as the payload after it. Fewer than two parts means there is no
                    // payload, and the thrown exception ends the link in the outer catch.
                    if (parts == null || parts.length <= 1) {
                        throw new Exception();
                    }
                    Fragment fragment = new WebViewFragment();
                    Bundle args = new Bundle();
                    args.putString("url", parts[1]);
                    args.putBoolean("referal", true);
                    try {
                        title = getString(R.string.referFriendsTitle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A target containing #noparams sets params false; the marker itself stays in
                    // the URL passed to the web view.
                    args.putBoolean("params", !parts[1].contains("#noparams"));
                    if (displayName != null && !displayName.isEmpty()) {
                        title = displayName;
                    }
                    args.putString("title", title);
                    fragment.setArguments(args);
                    showFragment(fragment, title, fm, backStack);
                    return;
                }
                if (link.contains("deeplink.example/share/")) {
                    String[] parts = DeepLinkPatterns.share.split(link);
                    if (parts == null || parts.length <= 1) {
                        throw new Exception();
                    }
                    // Path is "<platform>/<text>"
                    String[] platformParts = parts[1].split("/");
                    // The first path segment picks the platform and the rest is the text:
                    // all/Hi/there gives platform all and text Hi/there. replace removes every
                    // occurrence of the segment plus slash, not only the first. A payload without
                    // a slash does nothing.
                    if (platformParts != null && platformParts.length > 1) {
                        shareToPlatform(this, platformParts[0], parts[1].replace(platformParts[0] + "/", ""));
                    }
                    return;
                }
                if (link.contains("deeplink.example/score=")) {
                    // Stores the score as text under currentWordsCount, which shareScore later
                    // parses.
                    String[] parts = DeepLinkPatterns.score.split(link);
                    if (parts == null || parts.length <= 1) {
                        throw new Exception();
                    }
                    prefs.edit().putString("currentWordsCount", parts[1]).apply();
                    return;
                }
                // Opens the Play Games achievements screen, which needs a signed-in account.
                if (link.contains("deeplink.example/achievements")) {
                    showAchievements();
                    return;
                }
                if (link.contains("deeplink.example/leaderBoardTotalScore/")) {
                    String[] parts = DeepLinkPatterns.leaderboardTotalScore.split(link);
                    if (parts != null && parts.length > 1) {
                        // The submitted score is five times the link's number, so 12 submits 60,
                        // and a non-numeric payload ends the route in the outer catch. The inner
                        // catch handles only a missing leaderboard resource. With no signed-in
                        // account, the NullPointerException reaches the outer catch and the
                        // analytics event below is not logged.
                        int score = Integer.parseInt(parts[1]) * 5;
                        try {
                            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
                            if (account == null) {
                                throw new NullPointerException("GoogleSignInAccount must not be null");
                            }
                            Games.getLeaderboardsClient(this, account).submitScore(
                                    getResources().getString(R.string.leaderboard_test_in_leaderboard), score);
                        } catch (Resources.NotFoundException e) {
                            e.printStackTrace();
                        }
                        Bundle args = new Bundle();
                        // The analytics event carries the scaled score and the leaderboard id.
                        args.putLong("score", score);
                        args.putString("leaderboard_id", getResources().getString(R.string.leaderboard_test_in_leaderboard));
                        analytics.logEvent("post_score", args);
                    }
                    return;
                }
                if (link.contains("deeplink.example/unlockLevel/")) {
                    String[] parts = DeepLinkPatterns.unlockLevel.split(link);
                    if (parts != null && parts.length > 1) {
                        // Only L-5 and L-6 open a purchase dialog, each with the price stored
                        // under its category price key and its product id resource; other levels
                        // do nothing. The L-6 dialog has no local try, so a failure there falls to
                        // the outer catch.
                        if (parts[1].equals("L-5")) {
                            try {
                                Dialog dialog = new PremiumPurchaseDialog(this, this,
                                        prefs.getString("categoryFivePrice", ""),
                                        getResources().getString(R.string.premium_five_letter), "categoryFive");
                                dialog.create();
                                dialog.show();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (parts[1].equals("L-6")) {
                            Dialog dialog = new PremiumPurchaseDialog(this, this,
                                    prefs.getString("categorySixPrice", ""),
                                    getResources().getString(R.string.premium_six_letter), "categorySix");
                            dialog.create();
                            dialog.show();
                        }
                    }
                    return;
                }
                if (link.contains("deeplink.example/achievementids/")) {
                    try {
                        // The payload is a comma-separated list: a,b unlocks a and b separately,
                        // each in its own try so one failure does not stop the next. A single id
                        // skips the loop and the whole payload is unlocked. Without a signed-in
                        // account nothing is unlocked and only logged exceptions remain.
                        String[] parts = DeepLinkPatterns.achievementIds.split(link);
                        if (parts == null || parts.length <= 1) {
                            throw new Exception();
                        }
                        Log.d("achievements", "achievementids: " + parts[1]);
                        String[] ids = parts[1].split(",");
                        if (ids != null && ids.length > 1) {
                            for (int i = 0; i < ids.length; i++) {
                                try {
                                    GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
                                    if (account == null) {
                                        throw new NullPointerException("GoogleSignInAccount must not be null");
                                    }
                                    AchievementsClient client = Games.getAchievementsClient(this, account);
                                    client.unlock(ids[i]);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            return;
                        }
                        try {
                            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
                            if (account == null) {
                                throw new NullPointerException("GoogleSignInAccount must not be null");
                            }
                            AchievementsClient client = Games.getAchievementsClient(this, account);
                            client.unlock(parts[1]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return;
                    } catch (Exception e) {
                        Log.d("achievements", "achievementids add error: " + e.getMessage());
                        e.printStackTrace();
                        return;
                    }
                }
                if (link.contains("deeplink.example/gameprogress/")) {
                    // The URL-decoded JSON payload is saved verbatim under gameProgressData. It is
                    // also written over homeData, with homeWords added as its words entry.
                    String[] parts = DeepLinkPatterns.gameProgress.split(link);
                    if (parts == null || parts.length <= 1) {
                        return;
                    }
                    String progress = parts[1];
                    JSONObject progressJson = new JSONObject(URLDecoder.decode(progress, "UTF-8"));
                    prefs.edit().putString("gameProgressData", URLDecoder.decode(progress, "UTF-8")).apply();
                    // The current homeData is parsed first, so an empty or invalid homeData throws
                    // here. In that case gameProgressData has already been saved but homeData is
                    // not replaced.
                    new JSONObject(prefs.getString("homeData", ""));
                    progressJson.put("words", prefs.getString("homeWords", ""));
                    prefs.edit().putString("homeData", progressJson.toString()).apply();
                    return;
                }
                // Logs the share tap with the saved language, then shares the score card that
                // shareScore builds from the stored current values.
                if (link.contains("deeplink.example/webgames/share")) {
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("lang", getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("lang", "en"));
                        FirebaseAnalytics.getInstance(this).logEvent("shareButtonClicked", bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    DeepLinkPatterns.share.split(link);
                    shareScore();
                    return;
                }
                // Every level link is logged twice: once with the whole link as levelName, and
                // again with the parsed level after the payload check. The page name depends on
                // which of the three listed package names the app runs as, with game.html as the
                // default. Every page receives the level, the common query string and
                // backstack=true.
                if (link.contains("deeplink.example/gamehtml/")) {
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("lang", getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("lang", "en"));
                        bundle.putString("levelName", link);
                        FirebaseAnalytics.getInstance(this).logEvent("LevelClicked", bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String[] parts = DeepLinkPatterns.gameHtml.split(link);
                    if (parts == null || parts.length <= 1) {
                        throw new Exception();
                    }
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("GameLevel", parts[1]);
                        FirebaseAnalytics.getInstance(this).logEvent("gameLevelPlayed", bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.d("aefaf", URLDecoder.decode(parts[1], "UTF-8"));
                    Fragment fragment = new WebViewFragment();
                    Bundle args = new Bundle();
                    args.putString("title", "Game");
                    if (getPackageName().equals("brain.training.game.music")) {
                        args.putString("url", getResources().getString(R.string.game_asset_url) + "/music_game.html?level=" + parts[1] + appApi.buildQueryString() + "&backstack=true");
                    } else if (getPackageName().equals("crossword.games.word.puzzles")) {
                        args.putString("url", getResources().getString(R.string.game_asset_url) + "/crossword_game.html?type=wordletters&level=" + parts[1] + appApi.buildQueryString() + "&backstack=true");
                    } else if (getPackageName().equals("jigsaw.puzzles.games.puzzle")) {
                        args.putString("url", getResources().getString(R.string.game_asset_url) + "/puzzle_game.html?level=" + parts[1] + appApi.buildQueryString() + "&backstack=true");
                    } else {
                        args.putString("url", getResources().getString(R.string.game_asset_url) + "/game.html?level=" + parts[1] + appApi.buildQueryString() + "&backstack=true");
                    }
                    fragment.setArguments(args);
                    showFragment(fragment, "", getSupportFragmentManager(), false);
                    return;
                }
                // The text and image card routes read no payload and open their fragments with
                // only a title.
                if (link.contains("deeplink.example/gameTextCard/")) {
                    Fragment fragment = new GuessFlipFragment();
                    Bundle args = new Bundle();
                    args.putString("title", "Game");
                    fragment.setArguments(args);
                    showFragment(fragment, "", getSupportFragmentManager(), false);
                    return;
                }
                if (link.contains("deeplink.example/gameImageCard/")) {
                    Fragment fragment = new CardFindFragment();
                    Bundle args = new Bundle();
                    args.putString("title", "Game");
                    fragment.setArguments(args);
                    showFragment(fragment, "", getSupportFragmentManager(), false);
                    return;
                }
                if (link.contains("deeplink.example/gameFlipPage/")) {
                    // The URL-decoded payload is handed to the flip card screen as levelData. The
                    // level comes from the launching intent's level extra and defaults to four.
                    String[] parts = DeepLinkPatterns.gameFlipPage.split(link);
                    Log.d("aegegt", URLDecoder.decode(parts[1], "UTF-8"));
                    if (parts.length > 1) {
                        Fragment fragment = new WordCardFragment();
                        Bundle args = new Bundle();
                        args.putString("title", "Game");
                        args.putString("level", getIntent().getStringExtra("level") != null ? getIntent().getStringExtra("level") : "four");
                        args.putString("levelData", URLDecoder.decode(parts[1], "UTF-8"));
                        fragment.setArguments(args);
                        showFragment(fragment, "", getSupportFragmentManager(), false);
                    }
                    return;
                }
                if (link.contains("deeplink.example/gameFlipResultPage/")) {
                    // The result screen reads nothing from the link. level, levelData, wordNumber
                    // and totalTime all come from the launching intent's extras, with four, empty,
                    // 0 and 0 as defaults.
                    Fragment fragment = new ResultTextFragment();
                    Bundle args = new Bundle();
                    args.putString("title", "Game");
                    int wordNumber = getIntent().getIntExtra("wordNumber", 0);
                    int totalTime = getIntent().getIntExtra("totalTime", 0);
                    String level = getIntent().getStringExtra("level") != null ? getIntent().getStringExtra("level") : "four";
                    String levelData = getIntent().getStringExtra("levelData") != null ? getIntent().getStringExtra("levelData") : "";
                    Log.d("gajtjur", "wordNumber: " + wordNumber);
                    Log.d("gajtjur", "totalTime: " + totalTime);
                    args.putString("level", level);
                    args.putString("levelData", levelData);
                    args.putInt("wordNumber", wordNumber);
                    args.putInt("totalTime", totalTime);
                    fragment.setArguments(args);
                    showFragment(fragment, "", getSupportFragmentManager(), false);
                    return;
                }
                if (link.contains("deeplink.example/score_viewhtml/")) {
                    Log.d("scoreview", URLDecoder.decode(link, "UTF-8"));
                    String[] parts = DeepLinkPatterns.scoreViewHtml.split(link);
                    if (parts == null || parts.length <= 1) {
                        throw new Exception();
                    }
                    Log.d("scoreview", URLDecoder.decode(parts[1], "UTF-8"));
                    // The payload is URL-decoded JSON, and each missing field defaults to the
                    // string 0. The values are saved under the current* keys that shareScore
                    // reads, and score, level and total time go into the page's query. For example
                    // score 7, level 2 and totalTime 125 give ?score=7&level=2&totalTime=125, then
                    // the common query and backstack=true.
                    JSONObject scoreJson = new JSONObject(URLDecoder.decode(parts[1], "UTF-8"));
                    String score = scoreJson.has("score") ? scoreJson.getString("score") : "0";
                    String level = scoreJson.has("level") ? scoreJson.getString("level") : "0";
                    String levelName = scoreJson.has("levelName") ? scoreJson.getString("levelName") : "0";
                    String totalTime = scoreJson.has("totalTime") ? scoreJson.getString("totalTime") : "0";
                    prefs.edit().putString("currentWordsCount", score).apply();
                    prefs.edit().putString("currentTotalTime", totalTime).apply();
                    prefs.edit().putString("currentLevel", level).apply();
                    prefs.edit().putString("currentLevelName", levelName).apply();
                    Fragment fragment = new WebViewFragment();
                    Bundle args = new Bundle();
                    args.putString("title", "Game");
                    String scoreQuery = "?score=" + score + "&level=" + level + "&totalTime=" + totalTime + appApi.buildQueryString() + "&backstack=true";
                    if (getPackageName().equals("brain.training.game.music")) {
                        args.putString("url", getResources().getString(R.string.game_asset_url) + "/music_score_view.html" + scoreQuery);
                    } else if (getPackageName().equals("crossword.games.word.puzzles")) {
                        args.putString("url", getResources().getString(R.string.game_asset_url) + "/crossword_score.html" + scoreQuery);
                    } else if (getPackageName().equals("jigsaw.puzzles.games.puzzle")) {
                        args.putString("url", getResources().getString(R.string.game_asset_url) + "/puzzle_score_view.html" + scoreQuery);
                    } else {
                        args.putString("url", getResources().getString(R.string.game_asset_url) + "/score_view.html" + scoreQuery);
                    }
                    fragment.setArguments(args);
                    showFragment(fragment, "", getSupportFragmentManager(), false);
                    return;
                }
                // Starts the interactive Play Games sign-in only when a network is reported;
                // otherwise it shows the no-internet toast. The sign-in result arrives in
                // onActivityResult under request code 2193.
                if (link.contains("deeplink.example/googleplaygames")) {
                    try {
                        Bundle bundle = new Bundle();
                        bundle.putString("lang", getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("lang", "en"));
                        FirebaseAnalytics.getInstance(this).logEvent("playGameButtonClicked", bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (isNetworkAvailable(this)) {
                        startSignIn();
                        return;
                    }
                    Toast.makeText(this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Opens the leaderboard screen, which needs a signed-in account. contains is
                // case-sensitive, so this lowercase route does not catch the leaderBoardTotalScore
                // links handled above.
                if (link.contains("deeplink.example/leaderboard")) {
                    showLeaderboard();
                    return;
                }
                Fragment fragment;
                // openurl and openurl2 both load the payload in a web view, with a params flag
                // that #noparams clears. openurl/ does not match openurl2/ links, because the 2
                // comes before the slash.
                if (link.contains("deeplink.example/openurl/")) {
                    String[] parts = DeepLinkPatterns.openUrl.split(link);
                    if (parts == null || parts.length <= 1) {
                        throw new Exception();
                    }
                    fragment = new WebViewFragment();
                    Bundle args = new Bundle();
                    args.putString("url", parts[1]);
                    args.putBoolean("params", !parts[1].contains("#noparams"));
                    if (displayName == null || displayName.isEmpty()) {
                        displayName = "";
                    }
                    args.putString("title", displayName);
                    fragment.setArguments(args);
                } else if (link.contains("deeplink.example/openurl2/")) {
                    String[] parts = DeepLinkPatterns.openUrl2.split(link);
                    try {
                        // The share event is logged before the payload check. A missing payload
                        // throws inside this try first and is logged, and then the check below
                        // ends the route.
                        AppConfig.logShareEvent("Open url 2", parts[1], "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (parts == null || parts.length <= 1) {
                        throw new Exception();
                    }
                    fragment = new WebViewFragment();
                    Bundle args = new Bundle();
                    args.putString("url", parts[1]);
                    args.putBoolean("params", !parts[1].contains("#noparams"));
                    if (displayName == null || displayName.isEmpty()) {
                        displayName = "";
                    }
                    args.putString("title", displayName);
                    fragment.setArguments(args);
                } else {
                    // Hands the payload to openExternalUrl without opening a fragment.
                    if (link.contains("deeplink.example/openurlexternally/")) {
                        String[] parts = DeepLinkPatterns.openUrlExternally.split(link);
                        try {
                            AppConfig.logShareEvent("Open url externally", parts[1], "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (parts == null || parts.length <= 1) {
                            throw new Exception();
                        }
                        link = parts[1];
                        openExternalUrl(link);
                        return;
                    }
                    // A short 37 ms pulse for taps and success, and 100 ms for the vibrate route;
                    // both use the single-duration vibrate call.
                    if (link.contains("deeplink.example/hapticTap") || link.contains("deeplink.example/hapticSuccess")) {
                        ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(37);
                        return;
                    }
                    if (link.contains("deeplink.example/vibrate")) {
                        ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(100);
                        return;
                    }
                    // Opens this package's store listing through a market: URI. The toast appears
                    // even when no store app handles the URI, and in that case nothing else
                    // happens.
                    if (link.contains("deeplink.example/review")) {
                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        Toast.makeText(this, getString(R.string.review_on_play), Toast.LENGTH_LONG).show();
                        try {
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            // no store app to handle the link
                        }
                        return;
                    }
                    // Any other link opens in the web view
                    fragment = new WebViewFragment();
                    // Unknown paths on the deeplink host load the whole normalised link in a web
                    // view, with params always on.
                    Bundle args = new Bundle();
                    args.putString("url", link);
                    if (displayName == null || displayName.isEmpty()) {
                        displayName = "";
                    }
                    args.putString("title", displayName);
                    args.putBoolean("params", true);
                    fragment.setArguments(args);
                }
                // Only this shared exit and the referral branch use the caller's manager and
                // backStack choice. With backStack true at launch, the first screen is not added
                // to the back stack.
                showFragment(fragment, displayName, fm, backStack);
                return;
            }
            // Reached only for links outside the deeplink host. The terms and privacy routes each
            // log an analytics event and open a fixed page with the app name appended, ignoring
            // the rest of the link.
            if (link.contains("http://policies.example/terms")) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("UrlOpened", "TermsOfUse");
                    FirebaseAnalytics.getInstance(this).logEvent("termsOfUseViewed", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Fragment fragment = new WebViewFragment();
                Bundle args = new Bundle();
                args.putString("title", "Game");
                args.putString("url", "http://policies.example/wellness/terms.php" + appApi.buildUrlQueryString() + "&appname=" + getResources().getString(R.string.app_name));
                fragment.setArguments(args);
                showFragment(fragment, "", getSupportFragmentManager(), false);
                return;
            }
            if (link.contains("http://policies.example/privacy")) {
                try {
                    Bundle bundle = new Bundle();
                    bundle.putString("UrlOpened", "privacyPolicy");
                    FirebaseAnalytics.getInstance(this).logEvent("privacyPolicyViewed", bundle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Fragment fragment = new WebViewFragment();
                Bundle args = new Bundle();
                args.putString("title", "Game");
                args.putString("url", "http://deeplink.example/privacy_kids.php?lang=en" + appApi.buildQueryString() + "&appname=" + getResources().getString(R.string.app_name));
                fragment.setArguments(args);
                showFragment(fragment, "", getSupportFragmentManager(), false);
                return;
            }
            // Everything else ends here, including links whose host isAppLink accepted but which
            // match no route, and is passed to openExternalUrl.
            openExternalUrl(link);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Launches the interactive Play Games sign-in. The account picker reports back to
     * onActivityResult with request code 2193, where the account is stored.
     */
    public final void startSignIn() {
        try {
            GoogleSignInOptions gso = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;
            GoogleSignInClient signInClient = GoogleSignIn.getClient(this, gso);
            // Start the sign in flow:
            Intent intent = signInClient.getSignInIntent();
            startActivityForResult(intent, 2193);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Opens the leaderboard named by the leaderboard resource once its intent resolves. Without a
     * signed-in account the thrown exception is logged and nothing appears.
     */
    public final void showLeaderboard(){
        try {
            // Show leaderboard using Play Games v2 API
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
            if (account == null) {
                throw new NullPointerException("GoogleSignInAccount must not be null");
            }
            LeaderboardsClient client = Games.getLeaderboardsClient(this, account);
            String leaderboardId = getString(R.string.leaderboard_test_in_leaderboard);
            // The listener only fires on success, so a failed intent lookup shows nothing.
            client.getLeaderboardIntent(leaderboardId).addOnSuccessListener(new OnSuccessListener() {
                @Override
                public void onSuccess(Object obj) {
                    Intent i = (Intent) obj;
                    startActivityForResult(i,9004);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Tries to restore a Play Games sign-in without UI; onResume calls it once per process. If the
     * last account already holds every scope of the default games options, it is used directly:
     * signInUser is set true, and signinID and userDisplayName are filled only when no signinID is
     * stored yet. Otherwise a silent sign-in runs asynchronously. On success it stores the id and
     * name and points Play Games popups at the content view; a failure is only logged.
     */
    public final void trySilentSignIn() {
        try {
            GoogleSignInOptions gso = GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN;
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);

            com.google.android.gms.common.api.Scope[] scopes = gso.getScopeArray();
            boolean done = false;

            // Google Sign-in is done in two steps:
            // 1. Do quiet Sign-in using last selected account and required scopes
            // 2. If quiet Sign-in fails then open account picker
            if (account != null) {
                // Scopes are compared as sets, so order and duplicates do not matter. A null
                // account leaves done false and takes the silent path.
                java.util.HashSet hashSet = new java.util.HashSet();
                java.util.Collections.addAll(hashSet, scopes);
                done = new java.util.HashSet(account.getGrantedScopes()).containsAll(hashSet);
            }
            if (!done) {
                GoogleSignIn.getClient(this, gso).silentSignIn()
                        .addOnCompleteListener(this,
                                new OnCompleteListener<GoogleSignInAccount>() {
                                    @Override
                                    public void onComplete(Task<GoogleSignInAccount> task) {
                                        if (task.isSuccessful()) {
                                            GoogleSignInAccount signedInAccount = task.getResult();
                                            Log.d("signingame", "signinid first: " + signedInAccount.getId());
                                            if(signedInAccount.getId() != null) {
                                                prefs.edit().putString("signinID", signedInAccount.getId()).apply();
                                            }
                                            String displayName = signedInAccount.getDisplayName();
                                            if(displayName != null) {
                                                prefs.edit().putString("userDisplayName", displayName).apply();
                                            }
                                            if(signedInAccount.getId() != null) {
                                                // Play Games popups are anchored to the activity's
                                                // content view, with no gravity applied.
                                                GamesClient client = Games.getGamesClient(StartActivity.this, signedInAccount);
                                                // Show sign-in popup with new account for first time sign in users
                                                View contentView = findViewById(android.R.id.content);
                                                client.setViewForPopups(contentView);
                                                client.setGravityForPopups(Gravity.NO_GRAVITY);
                                            }
                                            try {
                                                Bundle bundle = new Bundle();
                                                if(displayName != null) {
                                                    bundle.putString("UserName", displayName);
                                                }
                                                if(signedInAccount.getId() != null) {
                                                    bundle.putString("UserId", signedInAccount.getId());
                                                }
                                                FirebaseAnalytics.getInstance(StartActivity.this).logEvent("googlePlaySilentSignIN", bundle);
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }

                                        } else {
                                            Log.d("signingame", "Failed " + task.getException());
                                        }
                                    }
                                });
                // The silent path returns here at once; everything below runs only for an account
                // that already had all scopes.
                return;
            }
            prefs.edit().putBoolean("signInUser", true).apply();
            // An existing signinID is kept even if this account's id differs.
            if(prefs.getString("signinID", "").equals("")){
                if(account.getId() != null) {
                    prefs.edit().putString("signinID", account.getId()).apply();
                }
                String displayName = account.getDisplayName();
                if(displayName != null) {
                    prefs.edit().putString("userDisplayName", displayName.toString()).apply();
                }
            }
            try {
                Bundle bundle = new Bundle();
                String displayNameLog = account.getDisplayName();
                if(displayNameLog != null) {
                    bundle.putString("UserName", displayNameLog);
                }
                if(account.getId() != null) {
                    bundle.putString("UserId", account.getId());
                }
                FirebaseAnalytics.getInstance(this).logEvent("alreadySignedIn", bundle);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            Log.d("signingame", "signinid third: " + account.getId());
            Log.d("signingame", "success: " + account.getDisplayName());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only request code 2193, from startSignIn, is processed, and only when data came back. The
     * leaderboard and achievement screens return with 9004 and 9003 and are passed to the
     * superclass only.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2193 && data != null) {
            try {
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);

                // On success, signInUser is set true and signinID and userDisplayName are
                // overwritten whenever the account provides them. On failure, signInUser is set
                // false and a toast is shown. loadCloudProgress reads the signinID stored here.
                if (result.isSuccess()) {
                    prefs.edit().putBoolean("signInUser", true).apply();
                    Toast.makeText(StartActivity.this, "Sign in success", Toast.LENGTH_SHORT).show();
                    GoogleSignInAccount acct = result.getSignInAccount();
                    Log.d("signingame", "signinid second: " + acct.getId());
                    if(acct.getId() != null) {
                        prefs.edit().putString("signinID", acct.getId()).apply();
                    }
                    String displayName = acct.getDisplayName();
                    if(displayName != null){
                        prefs.edit().putString("userDisplayName", displayName).apply();
                    }
                    if(acct.getId() != null){
                        GamesClient client = Games.getGamesClient(StartActivity.this, acct);
                        // Show sign-in popup with new account for first time sign in users
                        View contentView = findViewById(android.R.id.content);
                        client.setViewForPopups(contentView);
                        client.setGravityForPopups(Gravity.NO_GRAVITY);
                    }




                    try {
                        Bundle bundle = new Bundle();
                        if(displayName != null) {
                            bundle.putString("UserName", displayName);
                        }
                        if(acct.getId() != null) {
                            bundle.putString("UserID", acct.getId());
                        }
                        FirebaseAnalytics.getInstance(this).logEvent("ManualSignIn", bundle);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }


                    Log.d("signingame", "success: " + acct.getDisplayName());
                    Log.d("signingame", "success: " + acct.getGivenName());

                } else {
                    // Sign in failed
                    Status status = result.getStatus();
                    Log.d("signingame", "failed: " + status);
                    prefs.edit().putBoolean("signInUser", false).apply();
                    Toast.makeText(StartActivity.this, "Sign in Failed", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    /**
     * Sets up the activity in a fixed order: language and orientation, content view and fields,
     * stored screen size, anonymous Firebase sign-in, light mode, and the daily bonus. Next come
     * the once-per-process fetches. Last is the first screen, chosen among language selection, a
     * link from the launching intent and the home page.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The saved language is applied before super.onCreate and setContentView, so the layout
        // and strings are inflated with it; the value en skips the call.
        try {
            // This local shadows the prefs field, which is assigned only after super.onCreate.
            SharedPreferences prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
            String langPref = "en";
            langPref = prefs.getString("lang", "en");
            Locale locale = new Locale(langPref);
            if (!langPref.equals("en")) {
                setAppLocale(this, locale);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Lock landscape orientation for Jigsaw app
        if(getPackageName().equals("jigsaw.puzzles.games.puzzle")) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        // appApi must exist before the URLs below are built, since each server and asset URL
        // appends its query string.
        appApi = new AppConfig(this);
        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        analytics = FirebaseAnalytics.getInstance(this);
        firebaseAuth = FirebaseAuth.getInstance();

        Log.d("fefgew", prefs.getString("gameProgressData", ""));
        try {
            // Saved as screenHeight and screenWidth on every create, so the stored values follow
            // the current orientation.
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int height;
            int width;
            height = displayMetrics.heightPixels;
            width = displayMetrics.widthPixels;
            prefs.edit().putInt("screenHeight", height).apply();
            prefs.edit().putInt("screenWidth", width).apply();
            Log.d("screenres", "height: " + height + " , width: " + width);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When no Firebase user exists, an anonymous sign-in is started. It completes
        // asynchronously and only success is logged, so startup does not wait for it.
        if (firebaseAuth.getCurrentUser() == null) {
            // User is not signed in — sign in anonymously
            Task signInTask;
            signInTask = firebaseAuth.signInAnonymously();
            signInTask
                    .addOnCompleteListener(this, new OnCompleteListener<Object>() {
                        @Override
                        public void onComplete(Task<Object> task) {
                            if (task.isSuccessful()) {
                                Log.d("firebases", "signInAnonymously:success");
                            }
                        }
                    });
        }


        try {
            // Forces the light theme for the whole app regardless of the system setting.
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String baseUrl = "https://data.example/RIA/grid.php?type=home" + appApi.buildQueryString();

        String updatedUrl = "";
        // A stored version is sent as hversion, while a stored 0 or none sends the plain home URL.
        // fetchHomeData still compares the response's version itself either way.
        if(!prefs.getString("homeDataVersion", "0").equals("0")){
            updatedUrl = "https://data.example/RIA/grid.php?type=home&hversion=" + prefs.getString("homeDataVersion", "0") + appApi.buildQueryString();
        } else {
            updatedUrl = baseUrl;//no prefs added so version will not be added
        }

        final String urlHomeData = updatedUrl;
        // Daily: +1 free skip and freeze per day
        try {
            // categoryHomeSeed holds the date the bonus was last given, formatted dd/MM/yyyy. The
            // first create on each calendar day adds one skip and one freeze: skipsLeft 2 and
            // freezesLeft 0 become 3 and 1. fetchHomeData can later overwrite these counters with
            // server values.
            Date c = Calendar.getInstance().getTime();
            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
            String todayDate = df.format(c);
            if (!prefs.getString("categoryHomeSeed", "").equals(todayDate)) {
                prefs.edit().putString("categoryHomeSeed", todayDate).apply();
                int skips = prefs.getInt("skipsLeft", 0) + 1;
                prefs.edit().putInt("skipsLeft", skips).apply();
                int freeze = prefs.getInt("freezesLeft", 0) + 1;
                prefs.edit().putInt("freezesLeft", freeze).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Guarded by the static firstRun, so rotations and later instances in the same process
        // skip every fetch below and the offline retry dialog.
        if (firstRun) {
            firstRun = false;

            try{
            // isNetworkAvailable answers true when it cannot read the connection state, so the
            // fetches are still attempted then.
            if(isNetworkAvailable(StartActivity.this)){
                // Fetch background music configuration; once a day when music is already stored
                boolean fetchMusic = true;
                // While gameMusic is empty, music is fetched on every first run; after that, at
                // most once per calendar day, tracked by gameMusicSeed in dd-MMM-yyyy form. The
                // seed is written before the request, so a failed request is not retried the same
                // day.
                if(!getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("gameMusic", "").equals("")){
                    Date currentTime = Calendar.getInstance().getTime();
                    SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
                    String formattedDate = df.format(currentTime);
                    if(getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("gameMusicSeed", "").equals(formattedDate)){
                        fetchMusic = false;
                    } else {
                        getSharedPreferences(getPackageName(), MODE_PRIVATE).edit().putString("gameMusicSeed", formattedDate).apply();
                    }
                }
                if (fetchMusic) {
                    try {
                        // The music request goes to a fixed URL, and MusicResponseHandler handles
                        // its response with this activity.
                        String musicUrl = "https://data.example/RIA/iOS/music.php?appname=coloring.book.apps.kids";
                        appApi.asyncClient.get(AppConfig.serverUrl(musicUrl), new MusicResponseHandler(StartActivity.this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Fetch home data, languages, cloud progress and purchases
                if(getPackageName().equals("sex.games.words.search")) {
                    // Only the package matching the imported R class runs these. Each call returns
                    // before its response arrives, so the screen below loads with whatever is
                    // already stored.
                    fetchHomeData(urlHomeData);
                    fetchLanguages();
                    loadCloudProgress();
                    setupPremiumCategories();
                    setupConsumables();
                }
            }else{
                // Offline with no stored home data, a blocking retry dialog is shown; with stored
                // data the app continues offline without it.
                if(prefs.getString("homeData", "").equals("")){
                    buildRetryDialog(StartActivity.this, urlHomeData).show();
                }
            }}catch(Exception e){e.printStackTrace();}
        }
        // A missing data URI leaves _lastIntentData null, which rules out the first deep-link
        // branch below.
        String _lastIntentAction = null;
        String _lastIntentData = null;
        try {
            Intent intent = getIntent();
            _lastIntentAction = intent.getAction();
            if(intent.getData() != null) {
                _lastIntentData = intent.getData().toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String _intentUrl = null;
        try{
            // A deeplinkURL string extra is the second source of links, used when the intent has
            // no matching data URI.
            if(getIntent().hasExtra("deeplinkURL")){
                _intentUrl = getIntent().getStringExtra("deeplinkURL");
            }
        }catch (Exception ex) {
            ex.printStackTrace();
        }
        Log.d("webview", "deeplinkURL: " + _intentUrl);
        Log.d("signingame", "data: " + _lastIntentData);
        try {
            // Until languageChosen is true, the activity finishes and opens LanguageActivity
            // instead of any screen, and no deep link is handled on that path.
            if(!prefs.getBoolean("languageChosen", false)){
                prefs.edit().putBoolean("languageselected", true).apply();
                {
                    Intent intent2 = new Intent(this, LanguageActivity.class);
                    Log.d("gagweage", "5 ");
                    finish();
                    // finish() only schedules the close, so the rest of onCreate still runs,
                    // including the open counter below.
                    startActivity(intent2);
                }
            } else {
                // Handle deep links via notification click (PendingIntent carries data URI + action)
                if (_lastIntentAction != null && _lastIntentData != null && isAppLink(_lastIntentData)
                        && !_lastIntentData.equals(lastHandledUrl)) {
                    // The data URI takes precedence over the deeplinkURL extra; either must pass
                    // isAppLink and differ from lastHandledUrl. Both are handled with backStack
                    // true, so the first screen they open is not added to the back stack.
                    lastHandledUrl = _lastIntentData;
                    handleDeepLink(_lastIntentData, getSupportFragmentManager(), true);
                } else if (_intentUrl != null && !_intentUrl.isEmpty() && isAppLink(_intentUrl)
                        && !_intentUrl.equals(lastHandledUrl)) {
                    lastHandledUrl = "..";
                    handleDeepLink(_intentUrl, getSupportFragmentManager(), true);
                } else {
                    // Default: load the home screen
                    Fragment fragWebview = new WebViewFragment();
                    // With no usable link, the home page for the running package loads. The
                    // default home_view page serves any package not listed.
                    Bundle bundleWebview = new Bundle();
                    bundleWebview.putString("title", "Home");
                    if(getPackageName().equals("brain.training.game.music"))
                    {
                        bundleWebview.putString("url", getResources().getString(R.string.game_asset_url) + "/music_home_view.html" + appApi.buildUrlQueryString() + "&backstack=true");
                    }
                    else if(getPackageName().equals("crossword.games.word.puzzles"))
                    {
                        bundleWebview.putString("url", getResources().getString(R.string.game_asset_url) + "/crossword_home.html" + appApi.buildUrlQueryString() + "&backstack=true");
                    }
                    else if(getPackageName().equals("jigsaw.puzzles.games.puzzle"))
                    {
                        bundleWebview.putString("url", getResources().getString(R.string.game_asset_url) + "/puzzle_home_view.html" + appApi.buildUrlQueryString() + "&backstack=true");
                    }
                    else
                    {
                        bundleWebview.putString("url", getResources().getString(R.string.game_asset_url) + "/home_view.html" + appApi.buildUrlQueryString() + "&backstack=true");
                    }
                    fragWebview.setArguments( bundleWebview );
                    showFragment(fragWebview, "", this.getSupportFragmentManager(), false);
                }
            }
        }catch(Exception e){e.printStackTrace();}

        try {
            // Track how many times app is opened
            int opened = prefs.getInt("appOpenedtime", 0);
            // Counts every onCreate under appOpenedtime, including re-creations after rotation and
            // the pass that redirects to language selection.
            opened++;
            prefs.edit().putInt("appOpenedtime", opened).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends plain text to one package by name, or to the system chooser when appName is share. If
     * the named package is not installed, startActivity throws ActivityNotFoundException, which is
     * logged, and nothing is shown.
     */
    public static void shareToApp(Context context, String appName, String text) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, text);
            intent.setType("text/plain");

            try {
                if (appName.equals("share")){
                    context.startActivity(Intent.createChooser(intent, "Share Lune"));
                }else{
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setPackage(appName);
                    context.startActivity(intent);
                }
            } catch (android.content.ActivityNotFoundException ex) {
                ex.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a custom chooser from every activity that accepts plain-text sends, skipping packages
     * whose names contain any of three listed substrings. Each target gets an explicit component
     * and the text. The two listed mail package patterns also get a fixed subject and the
     * message/rfc822 type. Bluetooth targets go first and messaging targets second once the list
     * is non-empty. The first entry becomes the chooser's main intent and the rest are passed as
     * initial intents.
     */
    public static void showShareChooser(Context context, String text) {
        try {
            android.content.res.Resources resources =  context.getResources();
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");

            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> appsList = pm.queryIntentActivities(sendIntent, 0);
            List<Intent> targetsList = new ArrayList<Intent>();
            for (int i = 0; i < appsList.size(); i++) {
                ResolveInfo info = appsList.get(i);
                String packName = info.activityInfo.packageName;

                if (packName.contains("riatech") || packName.contains("translate") || packName.contains("nfc")){
                    continue;
                }
                Intent targetIntent = new Intent();
                // The explicit component sends each entry straight to the activity that was
                // resolved for it.
                targetIntent.setComponent(new ComponentName(packName, info.activityInfo.name));
                targetIntent.setAction(Intent.ACTION_SEND);

                //target platform configurators
                if(packName.contains("facebook") || packName.contains("twitter")) {
                    targetIntent.setType("text/plain");
                    targetIntent.putExtra(Intent.EXTRA_TEXT, text);
                } else if(packName.contains("android.apps.inbox") || packName.contains("android.gm")) {
                    targetIntent.setAction(Intent.ACTION_SEND);
                    targetIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
                    targetIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Check out this app");
                    //Assign Content Type as message.
                    targetIntent.setType("message/rfc822");
                } else {
                    try {
                        targetIntent.setType("text/plain");
                    } catch (Exception e) {
                        targetIntent.setType("text/plain");
                        e.printStackTrace();
                    }

                    targetIntent.putExtra(Intent.EXTRA_TEXT, text);
                }
                // platform configuration complete
                if (packName.contains("bluetooth")){
                    // Inserting at 0 means the last bluetooth match ends up first. add(1) on a
                    // one-element list simply appends.
                    targetsList.add(0, new LabeledIntent(targetIntent, packName, info.loadLabel(pm), info.icon));
                }else if(targetsList.size()>0 && (packName.contains("messaging") || packName.contains("whatsapp") || packName.contains("android.talk") ||
                        packName.contains("com.facebook.orca") || packName.contains("telegram.messenger") ||  packName.contains("com.bsb.hike") || packName.contains("viber.voip") ||  packName.contains("com.tencent.mm") ||  packName.contains("line.android") || packName.contains(".android.talk")) ){
                    // messaging apps go second
                    targetsList.add(1, new LabeledIntent(targetIntent, packName, info.loadLabel(pm), info.icon));
                }else {
                    targetsList.add(new LabeledIntent(targetIntent, packName, info.loadLabel(pm), info.icon));
                }
            }
            // With no matching target, get(0) throws and the catch logs it, so no chooser opens.
            Intent chooserIntent = Intent.createChooser(targetsList.get(0), resources.getString(R.string.share_title));
            targetsList.remove(0);
            LabeledIntent[] extraInitialIntents = targetsList.toArray(new LabeledIntent[targetsList.size()]);
            // Initial intents are shown in the chooser ahead of its own matches for the main
            // intent.
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraInitialIntents);
            context.startActivity(chooserIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /* Shares the text to the app of the given platform; other names open the share chooser. */
    public static void shareToPlatform(Context context, String platformName, String subject) {
        // Each known platform key maps to one package and goes through shareToApp. Keys are
        // matched exactly and case-sensitively, and any unlisted key, like all, opens
        // showShareChooser. A referral event with the platform name is logged afterwards whatever
        // the share outcome.
        String appName = null;
        try {
            switch (platformName) {
                case "facebook":
                    appName = "com.facebook.katana";
                    shareToApp(context, appName, subject);
                    break;
                case "messenger":
                    appName = "com.facebook.orca";
                    shareToApp(context, appName, subject);
                    break;
                case "whatsapp":
                    appName = "com.whatsapp";
                    shareToApp(context, appName, subject);
                    break;
                case "instagram":
                    appName = "com.instagram.android";
                    shareToApp(context, appName, subject);
                    break;
                case "line":
                    appName = "jp.naver.line.android";
                    shareToApp(context, appName, subject);
                    break;
                case "wechat":
                    appName = "com.tencent.mm";
                    shareToApp(context, appName, subject);
                    break;
                case "telegram":
                    appName = "org.telegram.messenger";
                    shareToApp(context, appName, subject);
                    break;
                case "viber":
                    appName = "com.viber.voip";
                    shareToApp(context, appName, subject);
                    break;
                case "imo":
                    appName = "com.imo.android.imoim";
                    shareToApp(context, appName, subject);
                    break;
                case "snapchat":
                    appName = "com.snapchat.android";
                    shareToApp(context, appName, subject);
                    break;
                case "hangout":
                    appName = "com.google.android.talk";
                    shareToApp(context, appName, subject);
                    break;
                case "skype":
                    appName = "com.skype.raider";
                    shareToApp(context, appName, subject);
                    break;
                case "BBM":
                    appName = "com.bbm";
                    shareToApp(context, appName, subject);
                    break;
                case "tumbler":
                    appName = "com.tumblr";
                    shareToApp(context, appName, subject);
                    break;
                case "twitter":
                    appName = "com.twitter.android";
                    shareToApp(context, appName, subject);
                    break;
                case "kick":
                    appName = "kik.android";
                    shareToApp(context, appName, subject);
                    break;
                case "pinterest":
                    appName = "com.pinterest";
                    shareToApp(context, appName, subject);
                    break;
                case "vk":
                    appName = "com.vkontakte.android";
                    shareToApp(context, appName, subject);
                    break;
                case "flicker":
                    appName = "com.yahoo.mobile.client.android.flickr";
                    shareToApp(context, appName, subject);
                    break;
                case "plus":
                    appName = "com.google.android.apps.plus";
                    shareToApp(context, appName, subject);
                    break;
                case "gmail":
                    appName = "com.google.android.gm";
                    shareToApp(context, appName, subject);
                    break;
                case "all":
                default:
                    showShareChooser(context, subject);
                    break;
            }
            try {
                AppConfig.logShareEvent("Referral", "User shared referal url", platformName);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Creates a consumable billing handler and asks it to query purchases for the skip and freeze
     * products. Each product id resource is paired with the key skips or freezes. A setup failure
     * is logged and the remaining queries do not run.
     */
    public final void setupConsumables(){
        try {
            ConsumableBillingHandler billing = new ConsumableBillingHandler(this, this, null);

            //skips
            billing.queryPurchases(getResources().getString(R.string.skip_consumable), "skips");
            //freezes
            billing.queryPurchases(getResources().getString(R.string.freeze_consumable), "freezes");
        }catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern for the two premium categories, pairing each product id resource with
     * categoryFive or categorySix; the unlockLevel route passes these same keys to
     * PremiumPurchaseDialog.
     */
    public final void setupPremiumCategories(){
        try {
            // Initialize a billing manager and pass in your activity as a parameter.
            //gaming categories
            PremiumBillingHandler billing = new PremiumBillingHandler(this, this);
            //5 letter
            billing.queryPurchases(getResources().getString(R.string.premium_five_letter), "categoryFive");
            //6 letter
            billing.queryPurchases(getResources().getString(R.string.premium_six_letter), "categorySix");
        }catch(Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reports a network only when an active network is connected. If the connectivity service
     * cannot be read it answers true, so callers still attempt their requests.
     */
    public final boolean isNetworkAvailable(Context c) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            return networkInfo != null && networkInfo.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }


    }

    /**
     * Builds, but does not show, a non-cancelable dialog. Retry rechecks the network: if still
     * offline it builds and shows a fresh dialog; if online it runs the same five startup fetches
     * as onCreate for the given home URL. Cancel finishes the activity when the context is one.
     * Returns null if building fails.
     */
    public final AlertDialog buildRetryDialog(final Context ctx, final String url) {
        AlertDialog dialog = null;
        try{
        dialog = new AlertDialog.Builder(ctx)
                .setCancelable(false)
                .setTitle(getString(R.string.no_connection))
                .setMessage(getString(R.string.no_internet))
                .setPositiveButton(getString(R.string.retry), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                       try{
                        if (!isNetworkAvailable(ctx)) {
                            // Pressing a button has already dismissed the current dialog, so each
                            // offline retry replaces it with a new one rather than stacking them.
                            buildRetryDialog(ctx, url).show();
                        } else {
                            fetchHomeData(url);
                            fetchLanguages();
                            loadCloudProgress();
                            setupPremiumCategories();
                            setupConsumables();
                        }}catch (Exception e){e.printStackTrace();}
                    }
                }).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (ctx instanceof Activity) {
                            ((Activity) ctx).finish();
                        }
                    }
                })
                .create();

        }catch(Exception e){e.printStackTrace();}
        return dialog;
    }

    public final void openExternalUrl(String url) {
        try {
            if (!url.contains("cookbook://app")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the achievements screen once its intent resolves, with request code 9003. Without a
     * signed-in account the exception is logged and nothing appears.
     */
    public final void showAchievements() {
        try {
            // Show achievements using Play Games v2 API
            GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
            if (account == null) {
                throw new NullPointerException("GoogleSignInAccount must not be null");
            }
            AchievementsClient client = Games.getAchievementsClient(this, account);
            client.getAchievementsIntent().addOnSuccessListener(new OnSuccessListener() {
                @Override
                public void onSuccess(Object obj) {
                    Intent i = (Intent) obj;
                    startActivityForResult(i,9003);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds and shares a text score card from currentWordsCount, currentTotalTime and
     * currentLevelName, which the score routes of handleDeepLink store. The analytics event is
     * logged first in its own try, so it is sent even when the card fails.
     */
    public final void shareScore() {
        // Analytics: log share event
        try {
            Bundle bundle = new Bundle();
            bundle.putString("score", prefs.getString("currentWordsCount", "0"));
            bundle.putString("time", prefs.getString("currentTotalTime", "0"));
            FirebaseAnalytics.getInstance(this).logEvent("shareScore", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Intent share = new Intent(Intent.ACTION_SEND);

            // Parse score and time from SharedPreferences
            int scoreCount = Integer.parseInt(prefs.getString("currentWordsCount", "0"));
            int totalSeconds = Integer.parseInt(prefs.getString("currentTotalTime", "0"));
            // The seconds are split into clock fields: 3725 gives 1 h, 2 min and 5 s, shown as
            // 01:02:05. 125 gives 0 h, so the hour part is dropped and it shows as 02:05.
            int hours = totalSeconds / 3600;
            int minutes = (totalSeconds % 3600) / 60;
            int seconds = totalSeconds % 60;
            // Formatted with the default locale, so the digits follow the device's locale.
            String timeText = String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
            if (hours <= 0) timeText = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);

            String emoji1;
            StringBuilder scoreCard;

            // Build the shareable score card
            if(getPackageName().equals("brain.training.game.music")) {
                // The heading shows the score and the level name with its L- prefix removed, so
                // L-5 shows as 5.
                scoreCard = new StringBuilder("Music Smash - " + prefs.getString("currentWordsCount", "0") + " "
                        + getResources().getString(R.string.tones) + "\n"
                        + getResources().getString(R.string.level) + " - " + prefs.getString("currentLevelName", "").replace("L-","")
                        + "\n\n");
            } else {
                scoreCard = new StringBuilder("Word Smash - " + prefs.getString("currentWordsCount", "0") + " "
                        + getResources().getString(R.string.words) + "\n"
                        + getResources().getString(R.string.level) + " - " + prefs.getString("currentLevelName", "").replace("L-","")
                        + "\n\n");
            }

            // Game-specific emojis: 🎹 for music, 🎖️ for crossword, ✅ for word games
            if(getPackageName().equals("brain.training.game.music")) {
                emoji1 = "\ud83c\udfb9";
            } else if(getPackageName().equals("crossword.games.word.puzzles")) {
                emoji1 = "\ud83c\udf96\ufe0f";
            } else {
                emoji1 = "\u2705";
            }
            String emoji2 = getPackageName().equals("crossword.games.word.puzzles") ? "\u2716\ufe0f" : "\u274c";

            // One emoji per correct answer, five per row
            for (int j = 1; j <= scoreCount; j++) {
                // One symbol per point, with a line break after every fifth: a score of 7 gives a
                // row of five, a break, then two, followed by the final cross. A score of 0 gives
                // only the cross.
                scoreCard.append(emoji1);
                if(j % 5 == 0){
                    scoreCard.append("\n");
                }
            }
            // Cross for the failed attempt
            scoreCard.append(emoji2);

            // Add time (skip for music and crossword)
            String timeStr = "";
            // The time line is left out for two listed packages and added for all others.
            if(!getPackageName().equals("brain.training.game.music") && !getPackageName().equals("crossword.games.word.puzzles")) {
                timeStr = "\n\n\u23f1 " + timeText;
                scoreCard.append(timeStr);
            }

            String appName = getResources().getString(R.string.app_name);
            String score = prefs.getString("currentWordsCount", "");

            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, scoreCard.toString());
            // Uses the plain system chooser rather than the ordered target list of
            // showShareChooser.
            startActivity(Intent.createChooser(share, "Share via"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public final void onResume() {
        super.onResume();
        // The static flag limits the silent sign-in to the first resume in the process, so later
        // resumes and new instances skip it.
        try{
            // Silent sign-in once per process
            if(signInCheckPending) {
                signInCheckPending = false;
                trySilentSignIn();
            }
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

}
