/*
 * Runs a landscape, fullscreen home screen with an image card, a text card, a close button and a
 * parents button. On creation it requests game data from the server when none is stored, or else a
 * daily seed at most once per calendar day. It also fetches a music link into preferences when
 * none is stored, or once per day. Back handling shows an exit dialog and sets exitPending. A
 * later back call while that flag is set dismisses the dialog and leaves, and any dismissal of the
 * dialog clears the flag.
 */
package com.rentavik.wordle.cards.activities;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import app.base.BaseActivity;
import app.config.AppConfig;
import dialogs.ExitDialog;
import dialogs.ParentsDialog;
import handlers.DailySeedResponseHandler;
import handlers.NewGameResponseHandler;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import sex.games.words.search.R;

public class CardHomeActivity extends BaseActivity {

    /**
     * Public because ImageCardClickListener and TextCardClickListener reach these through the
     * activity to disable and scale the tapped card.
     */
    public ImageView imageCard, textCard;

    public SharedPreferences prefs;
    public AppConfig apiHelper;

    /**
     * True from the moment the exit dialog is set up until it is dismissed; onBackPressed reads it
     * to choose between showing the dialog and leaving.
     */
    public boolean exitPending = false;
    public ExitDialog exitDialog = null;

    @Override
    public void onPause() {
        super.onPause();
        }

    /**
     * Uses the shared client from apiHelper, so it must run after onCreate assigns apiHelper; an
     * earlier call throws and is only logged. The body is read as a JSON array, and only the url
     * of its first object is stored under gameMusic. An empty array, a missing url, unparsable
     * text or a failed request all leave the stored link unchanged.
     */
    public void loadGameMusic(){
        try {
            AsyncHttpClient client = apiHelper.asyncClient;
            String url = AppConfig.serverUrl("https://media.example/music.php?appname=YOUR_APP_ID");
            client.get(url, new AsyncHttpResponseHandler() {

                public void onSuccess(int code, Header[] hdr, byte[] body) {
                    try {
                        String res = new String(body);
                        JSONArray resposne = new JSONArray(res);
                        if (resposne.length() > 0) {
                            JSONObject obj = resposne.getJSONObject(0);
                            if (obj.has("url")) {
                                String gameMusicLink = obj.getString("url");
                                // apply() updates the in-memory preferences at once and writes to
                                // disk in the background, so the getString just after already sees
                                // the new link.
                                prefs.edit().putString("gameMusic", gameMusicLink).apply();

                                String f = prefs.getString("gameMusic", "haha");
                                Log.d("agemusicget", f);

                            }
                        }
                    } catch (Exception e) { e.printStackTrace();}
                }

                public void onStart() {
                }

                public void onRetry(int retryNo) {
                }

                public void onFailure(int code, Header[] hdr, byte[] body, Throwable ex) {
                }
            });
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must be called before setContentView, which is why the window
        // requests come first.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_cards_home);

        try{
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        } catch (Exception e){
            e.printStackTrace();
        }

        apiHelper = new AppConfig(this);
        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);

        try {
            // The request URL is the server address with AppConfig's query string appended; the
            // same URL serves both the first-run request and the daily request.
            String url = AppConfig.serverUrl("https://games.example/get-new-game-app-api.php?");
            url = url + apiHelper.buildQueryString();
            Log.d("faegh", url);

            String data = prefs.getString("cardGuessData","");
            // No stored card data means the full game request is sent; otherwise only the
            // once-a-day seed check runs.
            if (data.equals("")) {
                AsyncHttpClient client = new AsyncHttpClient();
                client.get(url, new NewGameResponseHandler(this));
            } else {
                try {
                    Calendar c = Calendar.getInstance();
                    SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
                    // Formatting only day, month and year makes two launches on the same calendar
                    // day produce equal strings, so the second launch sends nothing.
                    String currentdate = df.format(c.getTime());

                    String prefDate = prefs.getString("CardFindSeed","");
                    if (!(prefDate.equals(currentdate))){
                        // The new date is stored before the request is sent, so later launches
                        // that day skip the request whatever its outcome.
                        prefs.edit().putString("CardFindSeed",currentdate).apply();
                        AsyncHttpClient client = new AsyncHttpClient();
                        client.get(url, new DailySeedResponseHandler(this));
                    }
                }
                catch (Exception e) {e.printStackTrace();}
            }
        }catch (Exception e){e.printStackTrace();}

        String gameMusic = prefs.getString("gameMusic", "");
        if (gameMusic.equals("")) {
            loadGameMusic();
        } else {
            // Refresh the music link at most once a day
            Date c = Calendar.getInstance().getTime();
            // This key uses a month-name format in the default locale, so changing the device
            // language changes the string and triggers one extra refetch that day.
            SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy", Locale.getDefault());
            String date = df.format(c);

            String prefDate = prefs.getString("gameMusicSeed","");
            if (!(prefDate.equals(date))) {
                        prefs.edit().putString("gameMusicSeed",date).apply();
                        loadGameMusic();
            }
        }

    imageCard = findViewById(R.id.imageCard);
    textCard = findViewById(R.id.textCard);
    ImageView closeButton = findViewById(R.id.closeBtn);
    TextView forParentsButton = findViewById(R.id.forParents);

    closeButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(final View closeButton) {
            try {
                // Disabling the button for the 300 ms of its scale animation, then re-enabling it
                // from a delayed handler, makes it ignore further taps in that window.
                closeButton.setEnabled(false);
                closeButton.animate().scaleX(1.1f).scaleY(1.1f).setDuration(300);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            closeButton.setEnabled(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 300);
            } catch (Exception e) {
                e.printStackTrace();
            }
            MediaPlayer woosh = null;
            try {
                // A new player per tap, released when it has played; a null result is caught.
                woosh = MediaPlayer.create(CardHomeActivity.this, R.raw.woosh);
                woosh.start();
                woosh.setOnCompletionListener(MediaPlayer::release);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Routes through onBackPressed, so a close tap shows the exit dialog, or leaves when
            // an exit is already pending.
            onBackPressed();
        }
    });

    forParentsButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(final View forParentsButton) {
            try {
                forParentsButton.animate().scaleX(1.1f).scaleY(1.1f).setDuration(300);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                MediaPlayer tap = MediaPlayer.create(CardHomeActivity.this, R.raw.tap);
                tap.start();
                tap.setOnCompletionListener(MediaPlayer::release);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Each tap builds and shows a new ParentsDialog. A failure there is only logged,
                // and the sound and animation have already run.
                ParentsDialog parents = new ParentsDialog(CardHomeActivity.this, CardHomeActivity.this);
                parents.create();
                parents.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    });

    imageCard.setOnClickListener(new ImageCardClickListener(this));

    textCard.setOnClickListener(new TextCardClickListener(this));

    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Drops any view animation still attached to the cards when the user returns. The
            // fullscreen flag is set again because the system bars can reappear while the activity
            // is away.
            imageCard.clearAnimation();
            textCard.clearAnimation();
        } catch (Exception e){e.printStackTrace();}
        try{getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);} catch (Exception e){e.printStackTrace();}
    }

    @Override
    public void onBackPressed() {
        try {
            // Pending branch: dismiss the dialog if it is still showing, then let the superclass
            // handle back, which by default finishes the activity.
            if (exitPending) {
                try {
                    Log.d("ghaclose","three");
                    if (exitDialog != null){
                        if (exitDialog.isShowing()){
                            Log.d("ghaclose","two");
                            exitDialog.dismiss();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onBackPressed();
                } else {
                    try {
                        Log.d("ghaclose","one");
                        // Because exitPending is set before the dialog is built, a failure while
                        // building or showing it leaves the flag true, and the next back call
                        // leaves directly.
                        exitPending = true;
                        exitDialog = new ExitDialog(this ,this);
                        exitDialog.create();
                        exitDialog.show();
                        // The listener is attached after show(). Any dismissal, including the one
                        // in the pending branch, resets the flag.
                        exitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                exitPending = false;
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
        } catch (Exception e) {
            // If anything outside the inner catches throws, such as the superclass back handling,
            // the activity is finished directly.
            finish();
        }
    }

    @Override
    public void onStop(){
        super.onStop();
    }

}
