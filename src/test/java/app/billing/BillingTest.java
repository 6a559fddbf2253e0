/*
 * Drives StartActivity against a local GameServer and BillingClientWrapper to check purchases of
 * the premium word categories and of consumables. setUp points AppConfig.serverBase at the server
 * and resets the wrapper's static state, and tearDown undoes both, so no launched, acknowledged or
 * consumed entries carry over between tests. Each test opens a purchase flow from a deep link or a
 * page link, then feeds a Purchase through BillingClientWrapper.purchase. It then checks the
 * preferences, the acknowledge and consume lists and whether the activity restarts.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import app.config.AppConfig;
import app.purchase.PremiumPurchaseDialog;
import app.webview.WebViewFragment;
import billingclient.BillingClientWrapper;

import com.android.billingclient.api.Purchase;
import com.rentavik.wordle.StartActivity;

import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.GameServer;
import sex.games.words.search.R;

/** Premium categories and consumables through the Play Billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    private GameServer server;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        server = new GameServer();
        AppConfig.serverBase = server.baseUrl();
        BillingClientWrapper.reset();
        // Every test starts as a repeat launch; unpaidRestoreAndBuyGrantNothing sets this back to
        // true itself to see the first-run price caching.
        StartActivity.firstRun = false;
        Context app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE);
        // Written before any activity is built, so every launch in these tests already reads it.
        prefs.edit().putBoolean("languageChosen", true).apply();
    }

    @After
    public void tearDown() {
        server.stop();
        AppConfig.serverBase = null;
        BillingClientWrapper.reset();
    }

    private StartActivity startWith(String link) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StartActivity.class);
        // A null link gives the plain home launch; otherwise the link arrives as an ACTION_VIEW
        // intent with the link as its data.
        if (link != null) {
            intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(link));
        }
        StartActivity activity = Robolectric.buildActivity(StartActivity.class, intent).setup().get();
        // Runs the work the launch posted to the main looper before the caller inspects the
        // activity.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Opens the L-5 dialog from the link and taps buy: the stand-in shows the purchase flow. */
    private StartActivity buyFiveLetterCategory() {
        StartActivity activity = startWith("http://deeplink.example/unlockLevel/L-5");
        PremiumPurchaseDialog dialog = (PremiumPurchaseDialog) ShadowDialog.getLatestDialog();
        // The dialog must show exactly the price cached under categoryFivePrice; the empty-string
        // default makes a missing price fail unless the dialog is blank too.
        assertEquals(prefs.getString("categoryFivePrice", ""),
                ((TextView) dialog.findViewById(R.id.premium_price)).getText().toString());
        dialog.findViewById(R.id.premium_buy).performClick();
        // The buy tap only launches the flow for the five-letter product id; nothing is granted
        // until a Purchase arrives.
        assertEquals(Collections.singletonList(activity.getString(R.string.premium_five_letter)), BillingClientWrapper.launched);
        return activity;
    }

    @Test
    public void unpaidRestoreAndBuyGrantNothing() {
        // As a first run, startup caches both category prices from BillingClientWrapper.PRICE.
        StartActivity.firstRun = true;
        StartActivity activity = startWith(null);
        assertEquals(BillingClientWrapper.PRICE, prefs.getString("categoryFivePrice", ""));
        assertEquals(BillingClientWrapper.PRICE, prefs.getString("categorySixPrice", ""));
        // Baseline, so the check after the buy tap can prove that no skips were added.
        int skips = prefs.getInt("skipsLeft", 0);

        activity = buyFiveLetterCategory();
        // No Purchase is ever delivered, so after idling there must be no category flag, no extra
        // skips, no restart and no acknowledgement.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prefs.getBoolean("categoryFive", false));
        assertEquals(skips, prefs.getInt("skipsLeft", 0));
        assertFalse(activity.isFinishing());
        assertTrue(BillingClientWrapper.acknowledged.isEmpty());
    }

    @Test
    public void paidFiveLetterCategoryIsSetAcknowledgedAndRestarts() throws Exception {
        StartActivity activity = buyFiveLetterCategory();
        // A purchased (state 0), not yet acknowledged purchase of the five-letter product with
        // token five-1; the empty second argument is the signature.
        BillingClientWrapper.purchase(new Purchase("{\"productId\":\"" + activity.getString(R.string.premium_five_letter)
                + "\",\"purchaseToken\":\"five-1\",\"purchaseState\":0,\"acknowledged\":false}", ""));
        // Only categoryFive is set; categorySix stays false.
        assertTrue(prefs.getBoolean("categoryFive", false));
        assertFalse(prefs.getBoolean("categorySix", false));
        // The token is acknowledged exactly once, and the activity starts a new StartActivity and
        // finishes itself.
        assertEquals(Collections.singletonList("five-1"), BillingClientWrapper.acknowledged);
        assertEquals(StartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void skipsBoughtInTheStoreAddTenOnceAreConsumedAndTellThePage() throws Exception {
        StartActivity activity = startWith(null);
        WebViewFragment page = (WebViewFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        String skipsId = activity.getString(R.string.skip_consumable);
        // The buy/skips page link returns true, so the app takes it over instead of the WebView,
        // and it launches the skip consumable's flow.
        assertTrue(shadowOf(page.webView).getWebViewClient()
                .shouldOverrideUrlLoading(page.webView, "https://deeplink.example/buy/skips"));
        assertEquals(Collections.singletonList(skipsId), BillingClientWrapper.launched);
        int skips = prefs.getInt("skipsLeft", 0);
        int freezes = prefs.getInt("freezesLeft", 0);

        // A purchased skip consumable with token skips-1 and no acknowledged field.
        Purchase purchase = new Purchase("{\"productId\":\"" + skipsId + "\",\"purchaseToken\":\"skips-1\",\"purchaseState\":0}", "");
        BillingClientWrapper.purchase(purchase);
        shadowOf(Looper.getMainLooper()).idle();
        // One delivery adds exactly 10 to skipsLeft, leaves freezesLeft alone, consumes the token
        // and runs closeStore() in the page.
        assertEquals(skips + 10, prefs.getInt("skipsLeft", 0));
        assertEquals(freezes, prefs.getInt("freezesLeft", 0));
        assertEquals(Collections.singletonList("skips-1"), BillingClientWrapper.consumed);
        assertEquals("javascript:closeStore()", shadowOf(page.webView).getLastEvaluatedJavascript());

        // The same purchase delivered a second time changes nothing: skipsLeft stays at skips + 10
        // and the consumed list still holds one skips-1 entry.
        BillingClientWrapper.purchase(purchase);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(skips + 10, prefs.getInt("skipsLeft", 0));
        assertEquals(Arrays.asList("skips-1"), BillingClientWrapper.consumed);
    }
}
