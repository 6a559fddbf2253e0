package app.cardfind.click;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rentavik.wordle.cards.CardFindFragment;

import cz.msebera.android.httpclient.Header;

import sex.games.words.search.R;

/**
 * Card data answer for CardFindFragment: the raw body is cached under "cardGuessData" and, when it
 * is not empty, starts the game. A failed request offers to ask again or to leave.
 */
public final class CardsResponseHandler extends AsyncHttpResponseHandler {
    public final CardFindFragment fragment;

    public CardsResponseHandler(CardFindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            // The body is decoded with the platform default charset.
            String response = new String(responseBody);
            // The body is cached even when empty, and it replaces earlier data. A won round
            // restarts from this cached copy.
            fragment.getActivity().getSharedPreferences(fragment.getActivity().getPackageName(), Context.MODE_PRIVATE).edit().putString("cardGuessData", response).apply();
            // An empty body is stored but starts no game.
            if (!response.equals("")) {
                fragment.startGame(response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // The HTTP status is ignored. Every failure gets the same dialog.
        offerRetry(fragment.getActivity(), this);
    }

    /**
     * The card games' answer to a failed card-data request: Retry sends the same request again to
     * the same handler, Cancel leaves the screen.
     */
    public static void offerRetry(Activity activity, AsyncHttpResponseHandler handler) {
        try {
            // The dialog is not cancelable, so it closes only through Retry or Cancel. Retry sends
            // a fresh request through the same handler.
            new AlertDialog.Builder(activity).setCancelable(false)
                    .setTitle(R.string.no_connection).setMessage(R.string.no_internet)
                    .setPositiveButton(R.string.retry, (dialog, id) -> new AsyncHttpClient().get(handler.getRequestURI().toString(), handler))
                    .setNegativeButton(R.string.cancel, (dialog, id) -> activity.finish())
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
