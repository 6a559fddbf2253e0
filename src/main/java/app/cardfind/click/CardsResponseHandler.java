package app.cardfind.click;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.rentavik.wordle.cards.CardFindFragment;

import cz.msebera.android.httpclient.Header;

/**
 * Card data answer for CardFindFragment: the raw body is cached under "cardGuessData" and, when it
 * is not empty, starts the game. A failed request shows nothing.
 */
public final class CardsResponseHandler extends AsyncHttpResponseHandler {
    public final CardFindFragment fragment;

    public CardsResponseHandler(CardFindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            String response = new String(responseBody);
            fragment.getActivity().getSharedPreferences(fragment.getActivity().getPackageName(), Context.MODE_PRIVATE).edit().putString("cardGuessData", response).apply();
            if (!response.equals("")) {
                fragment.startGame(response);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
    }
}
