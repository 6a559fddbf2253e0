/*
 * Hosts a WebView that loads a URL taken from the fragment arguments, optionally extended with
 * query parameters from AppConfig, and passes the fragment's pause, resume and destroy events on
 * to that WebView. onCreate registers a back callback that hands every back press to
 * webviewbackpress, which chooses what to do by matching page names inside the url field.
 * onViewCreated reads the arguments, configures settings and clients, and loads the page. When the
 * URL names the score page, it first compares saved game progress in SharedPreferences with a
 * stored achievements list, records newly reached achievements, sends deep links to the host
 * activity and schedules a JavaScript call for after the page loads. Fields such as url,
 * backStackEnabled and webViewClient are set in onViewCreated and read later by the back handler
 * and the page-loaded callback.
 */
package app.webview;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;

import com.rentavik.wordle.StartActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

import app.config.AppConfig;
import app.dialog.LoadingDialog;
import sex.games.words.search.R;

public class WebViewFragment extends Fragment {
    /**
     * Set as the activity title on every resume; it comes from the "title" argument or falls back
     * to the app name.
     */
    public String title;
    public AppConfig urlParams;
    public FirebaseAnalytics analytics;
    /**
     * Only becomes true when the URL contains "backstack=true"; it lets back step through WebView
     * history instead of finishing the activity.
     */
    public boolean backStackEnabled = false;
    /**
     * Taken from the "video" argument when present; otherwise it stays false.
     */
    public Boolean videoMode = false;
    /**
     * Reset to false in onViewCreated and otherwise only written to the log.
     */
    public Boolean loadedFlag = false;

    public WebView webView;
    /**
     * Kept in a field so the score-page code can attach its onPageLoaded runnable to the same
     * client the WebView uses.
     */
    public AppWebViewClient webViewClient;
    public ProgressBar progressBar;
    /**
     * Built up in onViewCreated from the "url" argument plus any appended parameters; the back
     * handler matches page names against this value.
     */
    public String url;


    @Override
    public void onDestroy() {
        try {


            // If the view was never created, webView is null and the NullPointerException is
            // caught, so super.onDestroy still runs.
            this.webView.destroy();
            this.webView = null;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    public void onPause() {
        try {

            // Forwards the pause to the WebView; the catch lets super.onPause run even when
            // webView is null.
            this.webView.onPause();
        }catch (Exception e){
            e.printStackTrace();
        }

        super.onPause();
    }

   @Override
    public void onResume() {
        try {

            this.webView.onResume();
        }catch (Exception e){
            e.printStackTrace();
        }

        try {

            Log.d("loadgame", "onresume : " +loadedFlag);
        }catch (Exception e){
            e.printStackTrace();
        }

        try {

            // Applied on each resume so the activity shows this fragment's title again after
            // returning from another screen.
            getActivity().setTitle(title);
        }catch (Exception e){
            e.printStackTrace();
        }

        super.onResume();
        if (videoMode) {
        }


        try {
            Log.e("onResume", "webviewfragment");
        }catch (Exception e){
            e.printStackTrace();

        }
    }


    /**
     * Static, so it works on any WebView. It enables DOM storage and file and content access and
     * uses the default cache mode; any exception is swallowed without logging.
     */
    public static void configureWebSettings(@NonNull final WebView webView) {
        try {

            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setAllowFileAccess(true);
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            webView.getSettings().setAllowContentAccess(true);
        }catch (Exception e){

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("afeaaf", "context: "+ getActivity());
        try {
            // The callback is created enabled and registered with this fragment as its lifecycle
            // owner. It is therefore active only while the fragment is started and is removed when
            // the fragment is destroyed.
            OnBackPressedCallback callback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    try {
                        webviewbackpress();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            };

            // Register the callback for back button events

            try {

                requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
            }catch (Exception e)
            {
                e.printStackTrace();
            }
        }catch (Exception e)
        {
            e.printStackTrace();
        }


    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.ckbook_webview_fragment, container, false);

    }


    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {

        try {
            // AppConfig is built from the activity; it supplies the query strings below and is
            // also handed to the WebView client.
            this.urlParams = new AppConfig(getActivity());
            loadedFlag = false;
            analytics = FirebaseAnalytics.getInstance(getActivity());
        }catch (Exception e)
        {}

        try {

            // Without arguments, getArguments() returns null and the exception is caught, leaving
            // url null, so later checks on url fall into their own catch blocks.
            url = getArguments().getString("url");
        }catch (Exception e){e.printStackTrace();}
        try {
            getArguments().getBoolean("cookingmode");
        }catch (Exception e){e.printStackTrace();}
        try {

            // Parameters are appended only when the "params" argument is true and the package name
            // does not contain the listed substring. Which of AppConfig's two builders is used
            // depends on whether the URL already has a query part: "page?a=1" takes
            // buildQueryString, while "page" takes buildUrlQueryString.
            Boolean urlParamsBoolean = getArguments().getBoolean("params");
            if (!(getContext().getPackageName().contains("thaiRecipesNew"))){
                if (urlParamsBoolean) {
                    if (url.contains("?")) {
                        url = url + this.urlParams.buildQueryString();
                    } else {
                        url = url + this.urlParams.buildUrlQueryString();
                    }
                }
            }
        }catch (Exception e){e.printStackTrace();}

        webView = view.findViewById(R.id.webView_main);
        webView.setScrollContainer(false);
        progressBar = view.findViewById(R.id.progress_wheel);

        try {

            getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
        }catch (Exception e){
            e.printStackTrace();
        }

        try {

            webView.getSettings().setJavaScriptEnabled(true);
            // A WebView holds a single chrome client, so the MediaChromeClient set further down
            // replaces this one.
            webView.setWebChromeClient(new ProgressChromeClient());
            configureWebSettings(webView);
        }catch (Exception e){e.printStackTrace();}
        try {

            // Falls back to the app name when no "title" argument was passed.
            title = getArguments().containsKey("title") ? getArguments().getString("title") : getString(R.string.app_name);
        }catch (Exception e){e.printStackTrace();}
        try {

            if(getArguments().containsKey("video")) {
                videoMode = getArguments().getBoolean("video");
            }
        }catch (Exception e){e.printStackTrace();}

        try {
            if(getArguments().containsKey("tabbed")) {
                getArguments().getBoolean("tabbed");
            }
        }catch (Exception e){e.printStackTrace();}

        try {

            if(url.contains("saveinstance=true")) {

            }
        }catch(Exception e){
            try {

                e.printStackTrace();
            }catch (Exception f){}
        }

        try {

            if(url.contains("hidetoolbar=true")) {


            }
        }catch(Exception e){
            try {

                e.printStackTrace();
            }catch (Exception f){}
        }

        try {

            // Matched as a substring anywhere in the URL, including its query string.
            if(url.contains("backstack=true")) {

                backStackEnabled=true;
            }
        }catch (Exception e){
            try {

                e.printStackTrace();
            }catch (Exception f){}

        }

        try {

            if(url.contains("bannerad=true")) {

            }
        }catch (Exception e){
            try {

                e.printStackTrace();
            }catch (Exception f){}
        }




        try {

            // The client is stored in webViewClient in the same expression. If construction
            // throws, the activity's back handling runs and the method returns, so the page is
            // never loaded.
            webView.setWebViewClient(webViewClient = new AppWebViewClient(getActivity(), getActivity(), url,webView,progressBar, urlParams));
        }catch (Exception e){
            try {
                getActivity().onBackPressed();
            }catch (Exception f){
                f.printStackTrace();
            }
            e.printStackTrace();
            return;
        }


        try {

            webView.setWebChromeClient(new MediaChromeClient());
            // Lets media on the page start playing without a tap from the user.
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }catch (Exception e){
            e.printStackTrace();
        }
        try {

            // The name is added only when the URL already contains "&". For example,
            // "page?a=1&b=2" with title "My Game" becomes "page?a=1&b=2&nameinapp=My+Game",
            // because URLEncoder turns spaces into "+"; "page?a=1" is left unchanged.
            String id= "&nameinapp="+ URLEncoder.encode(title);
            if(url.contains("&"))
            {
                url=url+id;
            }
        }catch (Exception e){
            try {
                e.printStackTrace();
            }catch (Exception f){}
        }



        try {

            // On the score page, unlock achievements whose thresholds are reached by the saved progress
            if(url.contains("score_view")) {
                // gameProgressData holds URL-encoded JSON and is decoded as UTF-8. If it is
                // missing, the empty string fails to parse and the catch at the end of this block
                // skips all achievement work, but the page still loads below.
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
                Log.d("achievements", "achievement score page: "+ sharedPreferences.getString("gameProgressData", ""));
                String gameProgress = URLDecoder.decode(sharedPreferences.getString("gameProgressData", ""), "UTF-8");
                Log.d("achievements", "achievement score page: "+  gameProgress);
                JSONObject jsonObject = new JSONObject(gameProgress);

                // levelBest ends up as the largest best_score among L-4, L-5 and L-6; L-4 counts
                // only when it is above zero. For example, scores of 30, 50 and 40 give 50. If a
                // level lacks best_score, getInt throws and the whole block is abandoned.
                int L_4best = 0;
                int L_5best = 0;
                int L_6best = 0;
                int levelBest = 0;

                JSONObject wordsTrack;
                if (jsonObject.has("wordsTrack")) {
                    wordsTrack = jsonObject.getJSONObject("wordsTrack");
                    if (wordsTrack.has("L-4")) {
                        JSONObject levelObj_4 = wordsTrack.getJSONObject("L-4");
                        if (levelObj_4.getInt("best_score") > 0) {
                            L_4best = levelObj_4.getInt("best_score");
                            levelBest = L_4best;
                        }


                    }
                    if (wordsTrack.has("L-5")) {
                        JSONObject levelObj_5 = wordsTrack.getJSONObject("L-5");
                        L_5best = levelObj_5.getInt("best_score");
                        if (levelBest < L_5best) {
                            levelBest = L_5best;
                        }
                    }
                    if (wordsTrack.has("L-6")) {
                        JSONObject levelObj_6 = wordsTrack.getJSONObject("L-6");
                        L_6best = levelObj_6.getInt("best_score");

                        if (levelBest < L_6best) {
                            levelBest = L_6best;
                        }

                    }

                }


                int totalscore = 0;
                // The total stays 0 when totalCount is absent, so only achievements whose count is
                // 0 or less can match on total score.
                if (jsonObject.has("totalCount")) {
                    totalscore = jsonObject.getInt("totalCount");
                }
                Log.d("achievements", "Total score: " + totalscore);

                String achievementsJson = sharedPreferences.getString("achievementsJson", "");
                Log.d("achievements", "achievementsJson: " + achievementsJson);
                // With no stored achievements list, nothing is unlocked and the leaderboard deep
                // link below is not sent either.
                if (!achievementsJson.equals("")) {
                    try {
                        StringBuilder achievementName = new StringBuilder();
                        StringBuilder achievementId = new StringBuilder();
                        StringBuilder achievementhash=new StringBuilder();
                        // Holds the IDs already shown, in the comma-delimited form written back
                        // further down.
                        String s=sharedPreferences.getString("shownAchievements", "");
                        JSONArray module = null;
                        if (!sharedPreferences.getString("localachievementsList", "").equals("")) {
                            new JSONArray(sharedPreferences.getString("localachievementsList", ""));
                        } else {
                            new JSONArray();
                        }

                        // Each entry needs count, criteria, android_id, achievement and img.
                        // Entries without count are skipped, but a count that is not an integer
                        // makes parseInt throw, which ends the whole loop in the catch near the
                        // end.
                        module = new JSONArray(achievementsJson);
                        Log.d("achievements", "achievementsArray length: " + module.length());
                        for (int j = 0; j < module.length(); j++) {
                            final JSONObject achievementObj = module.getJSONObject(j);
                            if (achievementObj.has("count")) {
                                int score = Integer.parseInt(achievementObj.getString("count"));
                                Log.d("achievements", "count = " + score);
                                // Two criteria are recognised: total_score is compared with the
                                // total count and level_score with levelBest; entries with any
                                // other criteria value are ignored. The three builders grow in
                                // step, so the i-th name, ID and image all belong to the same
                                // achievement.
                                if (achievementObj.getString("criteria").equals("total_score")) {
                                    Log.d("achievements", "total score = " + totalscore);
                                    if (totalscore >= score) {

                                        // The shown IDs are stored comma-separated, each between
                                        // commas, so the ID is matched with its commas.
                                        if (!s.contains("," + achievementObj.getString("android_id") + ",")) {
                                            if (achievementName.length() != 0) {
                                                achievementName.append(",");
                                            }
                                            achievementName.append(achievementObj.getString("achievement"));

                                            if (achievementId.length() != 0) {
                                                achievementId.append(",");
                                            }
                                            achievementId.append(achievementObj.getString("android_id"));
                                            if(achievementhash.length()!=0){
                                                achievementhash.append(",");
                                            }
                                            achievementhash.append(achievementObj.getString("img"));
                                        }
                                        Log.d("achievements", "name is: " + achievementName);

                                    }
                                }
                                if (achievementObj.getString("criteria").equals("level_score")) {

                                    if (levelBest >= score) {

                                        if (!s.contains("," + achievementObj.getString("android_id") + ",")) {
                                            if (achievementName.length() != 0) {
                                                achievementName.append(",");
                                            }
                                            achievementName.append(achievementObj.getString("achievement"));

                                            if (achievementId.length() != 0) {
                                                achievementId.append(",");
                                            }
                                            achievementId.append(achievementObj.getString("android_id"));
                                            if(achievementhash.length()!=0)
                                            {
                                                achievementhash.append(",");
                                            }
                                            achievementhash.append(achievementObj.getString("img"));
                                        }
                                        Log.d("achievements", "name is: " + achievementName);
                                    }
                                }

                            }
                        }
                        // Only runs when at least one achievement was newly reached in this pass.
                        if (!achievementName.toString().equals("")) {
                            Log.d("achievements", "achievementName: " + achievementName);
                            Log.d("achievements", "achievementId: " + achievementId);
                            StringBuilder achievementJavaScript = new StringBuilder();

                            // A later batch continues the stored list; for example, ",a," plus "b"
                            // gives ",a,,b,". IDs still stand between commas, so the containment
                            // check keeps working.
                            String val= s+","+achievementId;
                            // The stored list gains a leading comma and a trailing one after
                            // each batch, e.g. "" plus "a,b" gives ",a,b,", so every ID stands
                            // between commas.
                            sharedPreferences.edit().putString("shownAchievements",val+",").apply();
                            // Splitting on commas rebuilds the parallel arrays, so index i selects
                            // the same achievement's name and image.
                            String[] tempName = achievementName.toString().split(",");
                            String[] tempImage = achievementhash.toString().split(",");
                            String[] temphsh=achievementhash.toString().split(",");
                            for (int i = 0; i < tempName.length; i++) {
                                Log.d("achievements", "i: " + i);

                                // The last object gets no trailing comma; for example, two
                                // achievements give "{name: 'A', img: 'x'},{name: 'B', img: 'y'}".
                                if (i == tempName.length - 1) {
                                    achievementJavaScript.append("{name: '").append(tempName[i]).append("', img: '").append(tempImage[i]).append("'}");
                                } else {
                                    achievementJavaScript.append("{name: '").append(tempName[i]).append("', img: '").append(tempImage[i]).append("'},");
                                }
                                try {
                                    // One analytics event is sent per new achievement, carrying
                                    // the user name and sign-in ID from preferences. A failure
                                    // here skips only that event.
                                    Bundle bundle=new Bundle();
                                    bundle.putString("achievement_id",temphsh[i]);
                                    bundle.putString("UserName",sharedPreferences.getString("userDisplayName",""));
                                    bundle.putString("signinID",sharedPreferences.getString("signinID",""));
                                    analytics.logEvent("unlock_achievement", bundle);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                            Log.d("achievements", "javascript:showAchievement([" + achievementJavaScript.toString() + "])");
                            try {

                                // The comma-joined new IDs go into a deep link handled by the host
                                // activity. If the activity is not a StartActivity, the cast
                                // throws and only this step is skipped.
                                String hashdeeplink="http://games-host.example/achievementids/"+achievementId.toString();
                                ((StartActivity) getActivity()).handleDeepLink(hashdeeplink, getActivity().getSupportFragmentManager(), false);
                                Log.d("achievements", "deeplink: ");
                            }catch (Exception e){Log.d("achievements", "error: " + e.getMessage());
                                e.printStackTrace();}

                            String finalAchievementJavaScript = achievementJavaScript.toString();
                            // The call runs once the page loaded below has finished, so that
                            // the page's showAchievement is defined.
                            webViewClient.onPageLoaded = new Runnable() {
                                @Override
                                public void run() {

                                    // The JavaScript result is ignored because no result callback
                                    // is given.
                                    webView.evaluateJavascript("showAchievement(" + "["+ finalAchievementJavaScript + "]"+ ");", null);

                                }
                            };
                        }

                        // The total score is sent as a leaderboard deep link whenever the
                        // achievements list parsed, even when nothing new was unlocked.
                        try {

                            ((StartActivity) getActivity()).handleDeepLink("http://games-host.example/leaderBoardTotalScore/"+totalscore, getActivity().getSupportFragmentManager(), false);
                            Log.d("achievements", "deeplink: ");
                        }catch (Exception e){Log.d("achievements", "error: " + e.getMessage());
                            e.printStackTrace();}
                    } catch (Exception e) {
                        // Any parsing or lookup failure in the achievement work stops it here;
                        // loading the page below still goes ahead.
                        Log.d("achievements", "error: " + e.getMessage());
                        e.printStackTrace();
                    }
                }


            }


        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            webView.setVisibility(View.VISIBLE);
            // The page is loaded only after every change to url above. If loading throws, the
            // activity's back handling runs instead.
            webView.loadUrl(url);
            try {

                Log.d("loadgame", "normal: " +loadedFlag);
            }catch (Exception e){
                e.printStackTrace();
            }
        } catch (Exception e) {
            try {
                getActivity().onBackPressed();
            }catch (Exception f){
                f.printStackTrace();
            }
            e.printStackTrace();
        }


    }


    /**
     * Runs for every back press through the callback registered in onCreate. The outer catch logs
     * any failure, so a back press never throws out of the callback.
     */
    public void webviewbackpress(){
        try {

            Log.e("webviewbackpress","backpress start : "+url);
            // Back is routed by page: the game page shows a loading dialog, the score and home
            // pages post their loaders, and any other page steps back in history or finishes the
            // activity. Page names are matched as substrings of the url field (set at load, and by
            // the score page's loader), not of the page the WebView currently shows.
            if (url.contains("game.html")) {
                try {

                    // The dialog is built and shown in place of leaving the game page; what it
                    // does next is up to LoadingDialog.
                    Dialog dialog = new LoadingDialog(getActivity(), getActivity());
                    dialog.create();
                    dialog.show();
                }catch (Exception e){
                    e.printStackTrace();

                }
            }
            else if (url.contains("score_view.html")) {

                try {

                    // Posting queues the loader on the WebView's UI thread, so it runs after the
                    // current back event has been handled.
                    webView.post(new ScoreViewLoader(this));
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
            else if (url.contains("home_view.html")){

                try {

                    webView.post(new HomeViewLoader(WebViewFragment.this));

                }catch (Exception e){
                    e.printStackTrace();

                }
            }
            else {
                boolean backPressFinish = true;
                try {

                    Log.d("webviewbackpress", "here top");
                    // Going back in history needs all of these: back stack enabled by the URL, a
                    // non-null WebView on screen, and history to go back to. For example, after
                    // two in-page navigations on a "backstack=true" page, the first back press
                    // returns one page; otherwise the activity is finished.
                    if (backStackEnabled && webView != null && webView.isShown() && webView.canGoBack()) {
                        backPressFinish = false;
                        webView.goBack();
                        Log.d("webviewbackpress", "here inside");
                    } else {
                        backPressFinish = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    backPressFinish = true;

                }

                if (backPressFinish == true) {
                    Log.e("webviewbackpress","backpress 1");
                    try {

                        // finish is tried once more in the catch; if the fragment has no activity,
                        // both calls throw and the outer catch logs the error.
                        getActivity().finish();
                    }catch (Exception e){
                        e.printStackTrace();
                        getActivity().finish();
                    }
                }
            }
        }catch (Exception e){
            Log.e("webviewbackpress","error is : "+e.getMessage());
            e.printStackTrace();
        }
    }
}
