/*
 * Shows a policy page in a full-screen web view and picks the page from the extras on the
 * launching intent. onCreate builds both page addresses from AppConfig's query string and the app
 * name. Then, for each extra present, it checks connectivity with isNetworkAvailable and either
 * loads the page at once or shows the dialog from showNoInternetDialog. That dialog's retry
 * listener is given the web view and the target address. Each step prints and swallows its own
 * exceptions, so a failure never ends the activity.
 */
package com.rentavik.wordle;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import app.base.BaseActivity;
import app.config.AppConfig;
import app.keyboard.CancelDialogListener;
import app.keyboard.RetryDialogListener;

import sex.games.words.search.R;

// This will show the privacy and terms of the app

public class PrivacyAndTerms extends BaseActivity {

    /**
     * Created in onCreate before the page addresses are built, because both addresses need its
     * query string.
     */
    public AppConfig params;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_and_terms);

        //To hide the status bar
        try {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //input parameters
        params = new AppConfig(this);

        WebView mWebView=findViewById(R.id.privacyandtermsWebview);
        Intent intent = getIntent();
        //enable javascript if website supports javascript
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Each address is a fixed page plus AppConfig's query string and an appname parameter read
        // from the app_name string resource. Both are built before the extras are checked, even
        // though only the selected ones are loaded.
        String privacy="http://policies.example/privacy_kids.php" + params.buildUrlQueryString()+"&appname="+ getResources().getString(R.string.app_name);
        String termsofuse="http://terms.example/wellness/terms.php"+ params.buildUrlQueryString()+"&appname="+ getResources().getString(R.string.app_name);

        //If selection for privacy policy
        if(intent.getStringExtra("privacy")!=null) {
            //load the webview
            try {
                // Only the presence of the extra matters; its value is never read. The two
                // branches are independent, so an intent carrying both extras loads the privacy
                // page and then replaces it with the terms page.
                if (isNetworkAvailable(PrivacyAndTerms.this)) {
                    mWebView.loadUrl(privacy);
                } else {
                    AlertDialog alertDialog = showNoInternetDialog(PrivacyAndTerms.this, mWebView, privacy);
                    alertDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //If selection for terms of use
        if(intent.getStringExtra("termsofuse")!=null) {
            try {
                if (isNetworkAvailable(PrivacyAndTerms.this)) {
                    mWebView.loadUrl(termsofuse);
                } else {
                    AlertDialog alertDialog = showNoInternetDialog(PrivacyAndTerms.this, mWebView, termsofuse);
                    alertDialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns false when there is no active network or it is not connected. If the lookup itself
     * throws, execution falls through to return true, so the page load is still attempted.
     */
    public final boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connectivityManager
                    = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    //This dialog will be shown if the device has no internet connectivity
    public final AlertDialog showNoInternetDialog(Context context, WebView mWebView, String url) {

        // Stays null if building the dialog throws; the caller's show() then fails and the
        // caller's own catch prints the error.
        AlertDialog noInternetDialog = null;
        try {
            //Alert Dialog builder

            noInternetDialog = new AlertDialog.Builder(context)
                    .setCancelable(false)
                    .setTitle(getString(R.string.no_connection))
                    .setMessage(getString(R.string.no_internet))
                    .setPositiveButton(getString(R.string.retry), new RetryDialogListener(context, mWebView, PrivacyAndTerms.this, url))
                    .setNegativeButton(getString(R.string.cancel), new CancelDialogListener(context))
                    .create();

        } catch (Exception e) {
            e.printStackTrace();

        }
        return noInternetDialog;
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }
}
