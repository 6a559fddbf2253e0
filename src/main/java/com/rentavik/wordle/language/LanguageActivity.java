/*
 * Opens the language screen: onCreate lays out the activity, sets its toolbar as the support
 * action bar and places a LanguageFragment in the langLayout container; setTitle keeps the title
 * field and the action bar in step.
 */
package com.rentavik.wordle.language;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.language.LanguageFragment;

import sex.games.words.search.R;

public class LanguageActivity extends AppCompatActivity {

	/**
	 * Last title seen: filled from getTitle() in onCreate and replaced on each setTitle call.
	 */
	public CharSequence title;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);

		try {
			title = getTitle();
		} catch (Exception e) {
			e.printStackTrace();
		}

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.language_title));
        setSupportActionBar(toolbar);

        LanguageFragment fragment = new LanguageFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        // Uses replace rather than add, so any fragment already in langLayout is removed first.
        transaction.replace(R.id.langLayout, fragment, null);
        transaction.commit();
    }

	@Override
	public final void setTitle(CharSequence title) {
		try {
			this.title = title;
			if (this.getSupportActionBar() != null) {
				this.getSupportActionBar().setTitle(this.title);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
