package com.rentavik.wordle.language;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.a_2;
import androidx.fragment.app.g0;

import compat.CompatActivity;
import compat.DecorActionBar;

import app.language.LanguageFragment;

import sex.games.words.search.R;

public class LanguageActivity extends CompatActivity {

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

        LanguageFragment fragment = new LanguageFragment();
        g0 fm = getCompatFragmentManager();
        a_2 transaction = new a_2(fm);

        transaction.d(R.id.langLayout, fragment, null);
        transaction.f(false);
    }

	@Override
	public final void setTitle(CharSequence title) {
		try {
			this.title = title;
			if (this.getCompatActionBar() != null) {
				DecorActionBar actionBar = (DecorActionBar) this.getCompatActionBar();
				actionBar.decorToolbar.setTitle(this.title);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
