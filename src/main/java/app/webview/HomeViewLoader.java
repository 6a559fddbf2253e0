package app.webview;

/**
 * Back on the home page: leaves the app instead of walking the web view's history.
 */
public final class HomeViewLoader implements Runnable {
    public final WebViewFragment fragment;

    public HomeViewLoader(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            // requireActivity throws when the fragment is detached; the catch turns that into a
            // logged no-op.
            fragment.requireActivity().finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
