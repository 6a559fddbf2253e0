package handlers;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rentavik.wordle.cards.activities.CardHomeActivity;

import cz.msebera.android.httpclient.Header;

/**
 * Answer to the once-a-day refresh of the saved card data: the body replaces "cardGuessData",
 * used from the next game on. A failed request keeps the old data.
 */
public final class DailySeedResponseHandler extends AsyncHttpResponseHandler {
    public final CardHomeActivity activity;

    public DailySeedResponseHandler(CardHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            String response = new String(responseBody);
            activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).edit().putString("cardGuessData", response).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

    }
}
