package app.webview;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.rentavik.wordle.StartActivity;

import app.billing.ConsumableBillingHandler;
import app.config.AppConfig;
import sex.games.words.search.R;

/**
 * The web screen's client: hands the page's deep links (the app's link hosts) to
 * StartActivity.handleDeepLink, starts buying skips or freezes for the page's store links
 * (deep-link host /buy/skips, /buy/freezes), lets the web view load any other page, and hides the
 * progress wheel (and runs onPageLoaded) once a page has loaded.
 */
public final class AppWebViewClient extends WebViewClient {
    public final Context context;
    public final Activity activity;
    public final String url;
    public final WebView webView;
    public final ProgressBar progressBar;
    public final AppConfig urlParams;
    // Runs once, when the next page has finished loading
    public Runnable onPageLoaded;

    public AppWebViewClient(Context context, Activity activity, String url, WebView webView, ProgressBar progressBar, AppConfig urlParams) {
        this.context = context;
        this.activity = activity;
        this.url = url;
        this.webView = webView;
        this.progressBar = progressBar;
        this.urlParams = urlParams;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String link) {
        // Links are lower-cased before matching, so any capitalisation hits; buy links are checked
        // first because they also contain the general deep-link host.
        boolean skips = link.toLowerCase().contains("deeplink.example/buy/skips");
        if (skips || link.toLowerCase().contains("deeplink.example/buy/freezes")) {
            // skips picks the skip_consumable product and type "skips", otherwise the freeze
            // product and "freezes".
            new ConsumableBillingHandler(activity, context, webView).startBuying(context.getString(
                    skips ? R.string.skip_consumable : R.string.freeze_consumable), skips ? "skips" : "freezes");
            return true;
        }
        if (link.toLowerCase().contains("deeplink.example") || link.toLowerCase().contains("cookbook://app")
                || link.toLowerCase().contains("policies.example")) {
            ((StartActivity) activity).handleDeepLink(link, ((FragmentActivity) activity).getSupportFragmentManager(), false);
            // true keeps the web view from loading the link itself.
            return true;
        }
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String link) {
        super.onPageFinished(view, link);
        progressBar.setVisibility(View.GONE);
        if (onPageLoaded != null) {
            // Cleared before running, so a runnable that sets a new onPageLoaded keeps it for the
            // next page.
            Runnable loaded = onPageLoaded;
            onPageLoaded = null;
            loaded.run();
        }
    }
}
