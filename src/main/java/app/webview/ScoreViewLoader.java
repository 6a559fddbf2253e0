package app.webview;

import sex.games.words.search.R;

/**
 * Back on the score page: loads the home page in the web view, after which back follows the
 * home page's rule.
 */
public final class ScoreViewLoader implements Runnable {
    public final WebViewFragment fragment;

    public ScoreViewLoader(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            // "&backstack=true" relies on the query string already opening with '?'; storing the
            // URL in fragment.url lets later back handling see the home page.
            fragment.url = fragment.getString(R.string.game_asset_url) + "/home_view.html" + fragment.urlParams.buildUrlQueryString() + "&backstack=true";
            fragment.webView.loadUrl(fragment.url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
