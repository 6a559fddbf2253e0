/*
 * Starts StartActivity once against a local GameServer. It checks that the layout provides the
 * fragment container that other tests read screens from.
 */
package com.rentavik.wordle;

import static org.junit.Assert.assertNotNull;

import app.config.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.GameServer;
import sex.games.words.search.R;

/** Starts the launcher, StartActivity, under Robolectric (the README's start command). */
@RunWith(RobolectricTestRunner.class)
public class StartActivityStartTest {
    @Test
    public void startsStartActivity() throws Exception {
        GameServer server = new GameServer();
        AppConfig.serverBase = server.baseUrl();
        StartActivity.firstRun = true;
        try {
            StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
            assertNotNull(activity.findViewById(R.id.fragment_container));
        } finally {
            AppConfig.serverBase = null;
            server.stop();
        }
    }
}
