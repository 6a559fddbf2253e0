package app.webview;

import android.content.SharedPreferences;

/**
 * Posted to the home web view when new home data is stored: reloads the page so the fresh
 * keys, skips and freezes take effect now.
 */
public final class HomeDataRunnable implements Runnable {
    public final WebViewFragment fragment;
    public final String homeData;
    public final SharedPreferences prefs;

    public HomeDataRunnable(WebViewFragment fragment, String homeData, SharedPreferences prefs) {
        this.fragment = fragment;
        this.homeData = homeData;
        this.prefs = prefs;
    }

    @Override
    public void run() {
        try {
            // A failed reload is only logged, and the page keeps showing its earlier data.
            fragment.webView.reload();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
