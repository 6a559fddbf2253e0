/*
 * Activity form of the level picker. It uses the fragment_guess_flip layout in landscape
 * fullscreen, labels the three level cards with 4, 5 and 6 letters, and reveals them only when
 * homeData is stored. Each card's tap goes to its Level4, Level5 or Level6 click listener, which
 * reads this activity's public prefs and card fields. The back button plays the tap sound before
 * the default back handling.
 */
package com.rentavik.wordle.cards.activities;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.base.BaseActivity;
import app.config.AppConfig;

import sex.games.words.search.R;

public class TextHomeActivity extends BaseActivity {

    /**
     * Public so the level click listeners can start the bounce animation on the tapped card.
     */
    public TextView level6Card, level5Card, level4Card;
    public ImageView backButton;
    public ProgressBar progressBar;
    public ConstraintLayout cardsLayout;
    /**
     * Assigned in onCreate before any listener is set, so the listeners' reads through this field
     * see a value.
     */
    public SharedPreferences prefs;

    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_guess_flip);

        try{
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        } catch (Exception e){
            e.printStackTrace();
        }

        new AppConfig(this);
        prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);

        level4Card = findViewById(R.id.level4Card);
        level5Card = findViewById(R.id.level5Card);
        level6Card = findViewById(R.id.level6Card);
        backButton = findViewById(R.id.backButton);
        progressBar = findViewById(R.id.progressBar);
        cardsLayout = findViewById(R.id.cardsLayout);

        try {
            // Each label is the digit, a line break and the letters string, giving a two-line
            // card.
            level4Card.setText("4" + "\n" + getResources().getString(R.string.letters));
            level5Card.setText("5" + "\n" + getResources().getString(R.string.letters));
            level6Card.setText("6" + "\n" + getResources().getString(R.string.letters));
        }
        catch (Resources.NotFoundException e) {e.printStackTrace();}

        SharedPreferences prefs = getSharedPreferences(getPackageName(), MODE_PRIVATE);
        String data = prefs.getString("homeData","");
        // With homeData empty, the progress bar and cards keep whatever visibility the layout
        // gives them, and nothing in this activity changes them later.
        if (!(data.equals(""))) {
            progressBar.setVisibility(View.GONE);
            cardsLayout.setVisibility(View.VISIBLE);
        }

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MediaPlayer tap = null;
                try {
                    // A new player per tap is released when playback ends. If create returns null,
                    // start throws and the catch skips the sound but still goes on to the back
                    // handling.
                    tap = MediaPlayer.create(TextHomeActivity.this, R.raw.tap);
                    tap.start();
                    tap.setOnCompletionListener(MediaPlayer::release);
                } catch (Exception e){e.printStackTrace();}
                try {
                    TextHomeActivity.this.onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        level4Card.setOnClickListener(new Level4ClickListener(this));

        level5Card.setOnClickListener(new Level5ClickListener(this));

        level6Card.setOnClickListener(new Level6ClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Clears the bounce started by a level card tap, so the cards are at rest when the
            // user returns.
            level4Card.clearAnimation();
            level5Card.clearAnimation();
            level6Card.clearAnimation();
        } catch (Exception e){e.printStackTrace();}
    }

    @Override
    public void onStop(){
        super.onStop();
    }
}
