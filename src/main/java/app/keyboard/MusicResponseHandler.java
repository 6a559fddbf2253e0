/*
 * Handles the game-music request: it parses the response body as a JSON array and keeps the first
 * entry's url in the app's shared preferences. A body that is not a JSON array throws during
 * parsing; the error is only printed, so nothing is stored.
 */
package app.keyboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stores the "url" of the music answer's first array element under "gameMusic"; an empty array,
 * missing key or failed request leaves the stored value unchanged.
 */
public final class MusicResponseHandler extends AsyncHttpResponseHandler {
    public final Context context;

    public MusicResponseHandler(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(int code, Header[] hdr, byte[] body) {
        try {
            SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            JSONArray response = new JSONArray(new String(body));
            // Only index 0 is read, so [{"url":"a"},{"url":"b"}] stores "a".
            if (response.length() > 0) {
                JSONObject obj = response.getJSONObject(0);
                if (obj.has("url")) {
                    prefs.edit().putString("gameMusic", obj.getString("url")).apply();
                    Log.d("agemusicget", obj.getString("url"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty, so a failed request keeps whatever music url is already stored.
     */
    @Override
    public void onFailure(int code, Header[] hdr, byte[] body, Throwable ex) {
    }
}
