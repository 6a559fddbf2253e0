/*
 * Inflates the activity_main layout as this activity's content after BaseActivity's own onCreate
 * has run.
 */
package com.rentavik.wordle;

import android.os.Bundle;

import app.base.BaseActivity;

import sex.games.words.search.R;

public final class MainActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
