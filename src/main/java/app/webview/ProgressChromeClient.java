package app.webview;

import android.webkit.WebChromeClient;

/**
 * The web view's first chrome client, set before the page client; WebViewFragment replaces it with
 * MediaChromeClient.
 */
public final class ProgressChromeClient extends WebChromeClient {
}
