/*
 * Retry button of the PrivacyAndTerms screen's offline dialog. It asks that activity whether the
 * network is up and then either shows a new offline dialog or loads the stored url into the web
 * view.
 */
package app.keyboard;

import android.content.Context;
import android.content.DialogInterface;
import android.webkit.WebView;

import com.rentavik.wordle.PrivacyAndTerms;

/**
 * Retry of the no-internet dialog: still offline shows the dialog again, else loads the page.
 */
public final class RetryDialogListener implements DialogInterface.OnClickListener {
    public final Context context;
    public final WebView webView;
    public final PrivacyAndTerms activity;
    public final String url;

    public RetryDialogListener(Context context, WebView webView, PrivacyAndTerms activity, String url) {
        this.context = context;
        this.webView = webView;
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        try {
            if (!activity.isNetworkAvailable(context)) {
                // Each retry builds a fresh dialog from the same context, view and url, so
                // retrying can repeat for as long as the device stays offline.
                activity.showNoInternetDialog(context, webView, url).show();
            } else {
                webView.loadUrl(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
