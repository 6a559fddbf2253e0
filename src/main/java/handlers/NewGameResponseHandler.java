package handlers;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rentavik.wordle.cards.activities.CardHomeActivity;

import cz.msebera.android.httpclient.Header;

/**
 * Answer to the first game request, made when no card data is saved: the body is stored as
 * "cardGuessData" for the card games. A failed request stores nothing.
 */
public class NewGameResponseHandler extends AsyncHttpResponseHandler {
    public final CardHomeActivity activity;

    public NewGameResponseHandler(CardHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            // The body is decoded with the platform default charset, which on Android is UTF-8.
            String response = new String(responseBody);
            // The body is stored in the package-named preferences file, and apply() writes it in
            // the background.
            activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).edit().putString("cardGuessData", response).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty, so any card data already saved stays as it was.
     */
    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

    }
}
