/*
 * Starts PrivacyAndTerms with a one-entry intent extra whose key picks the page, then reads the
 * URL its WebView last loaded. The offline test reuses StartActivityTest's network and dialog
 * helpers to walk through the retry dialog.
 */
package com.rentavik.wordle;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import sex.games.words.search.R;

@RunWith(RobolectricTestRunner.class)
public class PrivacyAndTermsTest {
    private static PrivacyAndTerms start(String extra) {
        // Only the extra's key matters for the page choice; its value is always the fixed "1".
        return Robolectric.buildActivity(PrivacyAndTerms.class, new Intent().putExtra(extra, "1")).setup().get();
    }

    private static String loadedUrl(PrivacyAndTerms activity) {
        // Stays null until the activity has loaded a page, which the offline test relies on.
        return shadowOf((WebView) activity.findViewById(R.id.privacyandtermsWebview)).getLastLoadedUrl();
    }

    @Test
    public void extraPicksThePrivacyOrTermsPage() {
        assertTrue(loadedUrl(start("privacy")).startsWith("http://policies.example/privacy_kids.php?"));
        assertTrue(loadedUrl(start("termsofuse")).startsWith("http://terms.example/wellness/terms.php?"));
    }

    @Test
    public void offlineShowsTheRetryDialogRetryLoadsCancelFinishes() {
        StartActivityTest.setOnline(false);
        PrivacyAndTerms activity = start("privacy");
        assertNull(loadedUrl(activity));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();

        // Retrying while still offline is expected to show a fresh dialog rather than reuse the
        // first one.
        AlertDialog again = StartActivityTest.clickOn(dialog, DialogInterface.BUTTON_POSITIVE);
        assertNotSame(dialog, again);
        StartActivityTest.setOnline(true);
        StartActivityTest.clickOn(again, DialogInterface.BUTTON_POSITIVE);
        assertTrue(loadedUrl(activity).startsWith("http://policies.example/privacy_kids.php?"));

        // The first dialog's cancel button still works after both retries, and it finishes the
        // activity.
        StartActivityTest.clickOn(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
    }
}
