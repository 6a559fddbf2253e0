package com.rentavik.wordle;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sex.games.words.search.R;

/** Starts the launcher, StartActivity, under Robolectric (the README's start command). */
@RunWith(RobolectricTestRunner.class)
public class StartActivityStartTest {
    @Test
    public void startsStartActivity() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.fragment_container));
    }
}
