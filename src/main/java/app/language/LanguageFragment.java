/*
 * Loads the list of offered languages from the server and either applies the only one straight
 * away or shows a radio-button picker for the user to choose from. onCreateView inflates the
 * layout, reads the saved "lang" value and, when online, calls loadLanguages; when offline it
 * shows a retry dialog instead. LanguageLoadHandler parses the JSON reply, saves counts and flags,
 * and then either commits a single language or builds the picker and hands the card's clicks to
 * LanguageClickListener. Both commit paths write the choice to the package-named preference file,
 * update the resource locale, and restart StartActivity while finishing the host activity.
 */
package app.language;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.rentavik.wordle.StartActivity;
import com.google.android.material.snackbar.Snackbar;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.config.AppConfig;
import sex.games.words.search.R;

public class LanguageFragment extends Fragment
{
    /**
     * Assigned in onCreateView before any request or dialog is made; buildErrorDialog and the
     * locale updates read it. Being static, it holds the activity from the most recent
     * onCreateView.
     */
    public static FragmentActivity hostActivity;

    public View rootView;

    /**
     * Parallel lists: index i of each comes from the same JSON entry, and radio button i takes its
     * tag from langCodes and its text from langNames. They are filled only when more than one
     * language arrives.
     */
    public final ArrayList<String> langCodes = new ArrayList<>();
    public final ArrayList<String> langNames = new ArrayList<>();

    public ProgressBar progressBar;
    public CardView cardView;
    public TextView langText;

    /**
     * Starts as "en" and is replaced in onCreateView by the saved "lang" value. The picker
     * pre-checks the button whose tag equals it.
     */
    public String selectedLanguage = "en";
    /**
     * Size of the server's "languages" array, also saved as "noOfLangs"; it decides between the
     * single-language path and the picker, and bounds the radio-button loop.
     */
    public int langCount = 0;

    /**
     * Private preference file named after the package; other lines reopen the same file by the
     * same name, so writes through either handle reach one store.
     */
    public SharedPreferences prefs;

    /**
     * Created in onCreateView; if its constructor throws, this stays null and the call in
     * loadLanguages fails inside its try, so no request is sent.
     */
    public AppConfig serverApi;

    public LanguageFragment()
    {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try {
            setHasOptionsMenu(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onResume()
    {
        // Sets the title on every resume, not only when the view is first created.
        getActivity().setTitle(getString(R.string.language_title));
        super.onResume();
    }

    /**
     * Sends an asynchronous GET whose URL is passed through AppConfig.serverUrl with the query
     * string from serverApi appended; the reply goes to a LanguageLoadHandler bound to this
     * fragment. Errors while sending are only printed, leaving the progress wheel on screen.
     */
    public final void loadLanguages()
    {
        Log.d("langselect", "https://backend.example/RIA/grid.php?type=isLang&page=isLang"+serverApi.buildQueryString());
        try {

            serverApi.asyncClient.get(AppConfig.serverUrl("https://backend.example/RIA/grid.php?type=isLang&page=isLang" +serverApi.buildQueryString()), new LanguageLoadHandler(this));
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container.
        rootView = inflater.inflate(R.layout.lang_fragment, container, false);
        try {
            serverApi = new AppConfig(getActivity());
        }
        catch(Exception ignored) {
        }
        Log.d("languagepage", "inside");
        try {
            // prefs must be ready before the "lang" read below and before the response handler
            // writes to it.
            prefs = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);

            progressBar = rootView.findViewById(R.id.progress_wheel);
            // The wheel shows and the card stays hidden until a reply arrives; INVISIBLE keeps the
            // card's layout space.
            progressBar.setVisibility(View.VISIBLE);
            cardView = rootView.findViewById(R.id.card_view);

            cardView.setVisibility(View.INVISIBLE);
        }
        catch(Exception e){
            e.printStackTrace();
        }
        try {
            langText = rootView.findViewById(R.id.lang_txt);
            langText.setVisibility(View.VISIBLE);

            selectedLanguage = prefs.getString("lang", "en");

            // Set here, before the request or error dialog below, because both the dialog builder
            // and the response handler use hostActivity.
            hostActivity = getActivity();
        }
        catch(Exception e){
            e.printStackTrace();
        }

        try {
            // Without a connection no request is made; the dialog's Retry button repeats this same
            // check.
            if (AppConfig.isOnline(getActivity()))
                loadLanguages();
            else {
                buildErrorDialog(getString(R.string.no_internet)).show();
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }

        try {
            getActivity().setTitle(getString(R.string.language_title));
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public final void onPause()
    {
        super.onPause();
    }

    /**
     * Builds but does not show the dialog; callers call show(). It cannot be cancelled by tapping
     * outside, so the user must pick Retry or Cancel.
     */
    public final AlertDialog buildErrorDialog(String message) {

        return new AlertDialog.Builder(hostActivity)

                .setCancelable(false)
                .setTitle(getString(R.string.no_connection))

                .setMessage(message)

                .setPositiveButton(getString(R.string.retry),
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {

                                try {
                                    // Retry fires a request when online; if still offline the
                                    // dialog is shown again.
                                    if (AppConfig.isOnline(getActivity()))
                                        loadLanguages();
                                    else
                                        buildErrorDialog(getString(R.string.no_internet)).show();
                                }
                                catch(Exception e){
                                    e.printStackTrace();
                                }
                            }
                        })

                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    // Cancel closes the dialog and then backs out of the screen through the
                    // activity's back handling.
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            dialog.cancel();
                            getActivity().onBackPressed();
                        }
                        catch(Exception e){
                            e.printStackTrace();
                        }
                    }
                }).create();
    }

    /**
     * Inner class, so its bare getActivity() and startActivity() calls go to the enclosing
     * fragment, while the fragment field is the instance passed in; loadLanguages passes this, so
     * both are the same fragment.
     */
    public final class LanguageLoadHandler extends AsyncHttpResponseHandler {
        final LanguageFragment fragment;

        public LanguageLoadHandler(LanguageFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onStart() {

        }

        /**
         * The body is parsed twice in separate try blocks so that a problem with the optional
         * "achievements" value cannot stop the language handling. The second parse expects an
         * object with a "languages" array whose entries each carry "code" and "name".
         */
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            try {
                String json_string = (new String(responseBody));

                JSONObject answerObj = (new JSONObject(json_string));
                if (answerObj.has("achievements")) {
                    try {
                        // Kept as raw JSON text under "achievementsJson" in the shared preference
                        // file.
                        fragment.prefs.edit().putString("achievementsJson", answerObj.get("achievements").toString()).apply();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
            catch(Exception e){
                e.printStackTrace();
            }
            try {
                JSONObject langObject = new JSONObject(new String(responseBody));

                // getJSONArray throws when "languages" is absent or not an array, which lands in
                // the catch below and shows the no-connection dialog.
                JSONArray languagesList = langObject.getJSONArray("languages");
                fragment.langCount = languagesList.length();
                fragment.prefs.edit().putInt("noOfLangs", fragment.langCount).apply();

                Log.d("langselect", "lang_count: " + fragment.langCount);

                // A single language is applied directly without showing the picker
                if (fragment.langCount <= 1) {
                    JSONObject json_data = languagesList.getJSONObject(0);


                    fragment.prefs.edit().putString("lang", json_data.getString("code")).apply();
                    fragment.prefs.edit().putBoolean("firstrun", false).apply();

                    fragment.selectedLanguage = json_data.getString("code");

                    Map<String, String> traits = new HashMap<String, String>();
                    traits.put("Language", fragment.selectedLanguage);
                    traits.put("Language_Country", fragment.selectedLanguage + "_" + AppConfig.simCountry);
                    traits.put("Country_Language", AppConfig.simCountry + "_" + fragment.selectedLanguage);

                    try {
                        // Any code other than "en" (in any letter case) is set as the resource
                        // locale; "en" resets the configuration to the device's default locale
                        // rather than forcing English.
                        if (!fragment.selectedLanguage.toLowerCase().equals("en")) {
                            Locale locale = new Locale(fragment.selectedLanguage);
                            Configuration config = new Configuration();
                            config.locale = locale;
                            hostActivity.getApplicationContext().getResources().updateConfiguration(config, null);
                        } else {
                            Locale locale;
                            String languageToLoad = Locale.getDefault().getLanguage();
                            locale = new Locale(languageToLoad);
                            Configuration config = new Configuration();
                            config.locale = Locale.getDefault();
                            hostActivity.getResources().updateConfiguration(config, null);
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                    try {
                        // Records that no picker was shown; the picker branch stores false.
                        fragment.prefs.edit().putBoolean("nolanguages", true).apply();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        SharedPreferences.Editor editor = getActivity().getSharedPreferences(fragment.getActivity().getPackageName(), Context.MODE_PRIVATE).edit();
                        // Drops the cached "jsonval" entry from the same package-named preference
                        // file.
                        editor.remove("jsonval");
                        editor.apply();



                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }



                    Intent img_intent = null;
                    // On the first visit languageChosen is false, so it is set to true and
                    // StartActivity starts without extras; on later visits the intent carries
                    // target "none" and fromLangPage true.
                    if (getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE).getBoolean("languageChosen", false)) {

                        Log.d("langselect", "3 ");

                        img_intent = new Intent(getActivity(), StartActivity.class);
                        // CLEAR_TOP clears any activities above an existing StartActivity in the
                        // task; NEW_TASK lets it launch as a new task when needed.
                        img_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        img_intent.putExtra("target", "none");
                        img_intent.putExtra("fromLangPage", true);

                        // finish() only asks for the activity to close, so the fragment is still
                        // attached when startActivity runs below.
                        getActivity().finish();


                    } else {

                        Log.d("langselect", "4 ");

                        getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("languageChosen", true).apply();

                        img_intent = new Intent(getActivity(), StartActivity.class);
                        img_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        getActivity().finish();

                    }

                    startActivity(img_intent);
                } else {

                    // A missing "code" or "name" in any entry throws and sends the whole reply to
                    // the error path, even if some entries were already added.
                    for (int i = 0; i < languagesList.length(); i++) {
                        JSONObject json_data = languagesList.getJSONObject(i);
                        fragment.langCodes.add(json_data.getString("code"));
                        fragment.langNames.add(json_data.getString("name"));
                    }

                    try {
                        fragment.prefs.edit().putBoolean("nolanguages", false).apply();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Swaps the loading text and wheel for the card holding the picker.
                    fragment.langText.setVisibility(View.INVISIBLE);
                    fragment.progressBar.setVisibility(View.INVISIBLE);

                    fragment.cardView.setVisibility(View.VISIBLE);

                    RadioGroup radioGroup = fragment.rootView.findViewById(R.id.radioGroup1);
                    for (int i = 0; i < fragment.langCount; i++) {
                        // Inflated with no parent, so layout params are set explicitly: full
                        // width, height wrapping the text. The tag holds the language code read
                        // back by the click listener.
                        RadioButton radioButton = (RadioButton) LayoutInflater.from(getActivity()).inflate(R.layout.customradio_button, null);
                        radioButton.setLayoutParams(new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT));
                        radioButton.setTag(fragment.langCodes.get(i));
                        radioButton.setText(fragment.langNames.get(i));
                        radioButton.setTypeface(Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf"));
                        radioGroup.addView(radioButton);
                    }

                    try {
                        // findViewWithTag returns null when the saved code is not among the tags;
                        // the resulting exception is caught and no button is pre-checked.
                        radioGroup.check(radioGroup.findViewWithTag(fragment.selectedLanguage).getId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Commit is bound to a tap on the card, not to the radio group; checking a
                    // button only marks it.
                    fragment.cardView.setOnClickListener(new LanguageClickListener(LanguageLoadHandler.this));
                }

            } catch (Exception e) {
                // Any failure in the language branch hides the loading views and offers the same
                // retry dialog used for no connection.
                Log.d("fawefa", "error: " + e.getMessage());
                try {
                    fragment.langText.setVisibility(View.INVISIBLE);
                    fragment.progressBar.setVisibility(View.INVISIBLE);

                    fragment.buildErrorDialog(fragment.getString(R.string.no_internet)).show();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                e.printStackTrace();
            }

        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            try {
                fragment.langText.setVisibility(View.INVISIBLE);
                fragment.progressBar.setVisibility(View.INVISIBLE);

                fragment.buildErrorDialog(fragment.getString(R.string.no_internet)).show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRetry(int retryNo) {


        }
    }

    /**
     * Commits the checked radio button as the app language, resets cached data and restarts
     * StartActivity.
     */
    public final class LanguageClickListener implements View.OnClickListener {
        final LanguageLoadHandler loadHandler;

        public LanguageClickListener(LanguageLoadHandler loadHandler) {
            this.loadHandler = loadHandler;
        }

        public void onClick(View view) {
            final LanguageFragment fragment = loadHandler.fragment;
            RadioGroup radioGroup = null;
            try {
                radioGroup = fragment.rootView.findViewById(R.id.radioGroup1);
                // -1 means no button is checked; in that case only the Snackbar prompt below is
                // shown and nothing is saved.
                if (radioGroup.getCheckedRadioButtonId() != -1) {

                    RadioButton radioButton = fragment.rootView.findViewById(radioGroup.getCheckedRadioButtonId());
                    // The button's tag is the language code set when the picker was built.
                    fragment.prefs.edit().putString("lang", radioButton.getTag().toString()).apply();

                    try {
                        getActivity().getSharedPreferences(fragment.getActivity().getPackageName(), Context.MODE_PRIVATE).edit().putString("lang", radioButton.getTag().toString()).apply();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                    fragment.prefs.edit().putBoolean("firstrun", false).apply();

                    fragment.selectedLanguage = radioButton.getTag().toString();

                    Map<String, String> traits = new HashMap<String, String>();
                    traits.put("Language", fragment.selectedLanguage);
                    traits.put("Language_Country", fragment.selectedLanguage + "_" + AppConfig.simCountry);
                    traits.put("Country_Language", AppConfig.simCountry + "_" + fragment.selectedLanguage);

                    try {
                        // Same rule as the single-language path: any code other than "en" becomes
                        // the locale; "en" falls back to the device default.
                        if (!fragment.selectedLanguage.toLowerCase().equals("en")) {
                            Locale locale = new Locale(fragment.selectedLanguage);
                            Configuration config = new Configuration();
                            config.locale = locale;
                            hostActivity.getApplicationContext().getResources().updateConfiguration(config, null);
                        } else {
                            Locale locale;
                            String languageToLoad = Locale.getDefault().getLanguage();
                            locale = new Locale(languageToLoad);
                            Configuration config = new Configuration();
                            config.locale = Locale.getDefault();
                            hostActivity.getApplicationContext().getResources().updateConfiguration(config, null);
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                    try {
                        // Writes the string "false", not a boolean, into AppConfig's static
                        // preference handle.
                        AppConfig.prefs.edit().putString("videosEnabled", "false").apply();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        SharedPreferences.Editor editor = getActivity().getSharedPreferences(fragment.getActivity().getPackageName(), Context.MODE_PRIVATE).edit();
                        // Discards cached progress, home data and the listed jsonval_ entries from
                        // the package-named file; each removal is applied as it is made.
                        editor.remove("gameProgressData").apply();

                        // Remove homeData related values if available
                        editor.remove("homeData").apply();
                        editor.remove("homeDataVersion").apply();

                        editor.remove("jsonval_walking.workout.weightloss").apply();
                        editor.remove("jsonval_jogging.workout.weightloss").apply();
                        editor.remove("jsonval_cycling.tracker.weightloss").apply();
                        editor.remove("jsonval_running.workout.weightloss").apply();

                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                    Intent img_intent = null;
                    // Same first-visit rule as the single-language path: the extras are added only
                    // after languageChosen has been set once.
                    if (getActivity().getSharedPreferences(fragment.getActivity().getPackageName(), Context.MODE_PRIVATE).getBoolean("languageChosen", false)) {

                        Log.d("langselect", "1 ");

                        img_intent = new Intent(fragment.getActivity(), StartActivity.class);
                        img_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        img_intent.putExtra("target", "none");
                        img_intent.putExtra("fromLangPage", true);
                        fragment.getActivity().finish();


                    } else {

                        Log.d("langselect", "2 ");

                        fragment.getActivity().getSharedPreferences(fragment.getActivity().getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("languageChosen", true).apply();

                        img_intent = new Intent(fragment.getActivity(), StartActivity.class);
                        img_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        fragment.getActivity().finish();

                    }

                    // Static flag on StartActivity set before it starts; only this picker path
                    // sets it, the single-language path does not.
                    StartActivity.firstRun = true;
                    startActivity(img_intent);

                } else {

                    // Shown over rootView when the card is tapped with no button checked.
                    Snackbar.make(fragment.rootView, R.string.choose_a_language, Snackbar.LENGTH_SHORT).show();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
