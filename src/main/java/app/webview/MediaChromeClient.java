package app.webview;

import android.webkit.WebChromeClient;

/**
 * The web view's chrome client while pages play media (set with autoplay allowed).
 */
public final class MediaChromeClient extends WebChromeClient {
}
