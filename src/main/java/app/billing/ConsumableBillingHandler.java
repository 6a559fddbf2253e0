/*
 * Drives purchases of consumable packs that add 10 skips or 10 freezes, and reports them to a
 * WebView page. startBuying and queryPurchases each create a fresh billing client with this object
 * as its update listener. New purchase updates and the purchase query both end in handlePurchase.
 * It tells the page once per type, records the purchase token in shared preferences, adds 10 to
 * the stored count and consumes the purchase. The shared preferences file named after the package
 * holds purchaseTokenList, skipsLeft and freezesLeft.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import billingclient.PurchaseUpdateListener;
import billingclient.BillingClientWrapper;
import billingclient.ConsumeParams;
import billingclient.ProductDetailsRequest;
import billingclient.QueryPurchasesRequest;
import billingclient.BillingSetupListener;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.firebase.analytics.FirebaseAnalytics;

import config.BillingConfig;

import java.util.Iterator;
import java.util.List;

import json.JsonConverter;
import json.JsonElement;

import org.json.JSONArray;
import org.json.JSONObject;

import sex.games.words.search.R;

public final class ConsumableBillingHandler implements PurchaseUpdateListener {
    public final Activity activity;
    public final Context context;
    /**
     * Replaced on every startBuying or queryPurchases call; handlePurchase consumes through
     * whichever client was created last, and the field is null until one of those has run.
     */
    public BillingClientWrapper billingClient;
    public final WebView webView;
    /**
     * Each flag starts true and is cleared the first time that item type is reported to the page;
     * nothing in this class sets it back, so each handler reports each type at most once.
     */
    public boolean skipsNotified = true;
    public boolean freezesNotified = true;

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        try {
            Log.d("fewafew", "real webview: " + this.webView);
            // Response code 0 is the billing library's OK; any other result, such as a cancelled
            // purchase, is ignored here.
            if (billingResult.getResponseCode() == 0) {
                if (purchases != null) {
                    Context context = this.context;
                    Iterator<Purchase> iterator = purchases.iterator();
                    while (iterator.hasNext()) {
                        String itemType;
                        Purchase purchase = iterator.next();
                        Log.d("billingclient", "purchases: " + purchase.getOriginalJson());
                        // Only the first product id is checked, as a substring match against the
                        // string resources, with skip tested before freeze; a purchase matching
                        // neither is passed over. An empty product list throws, and the outer
                        // catch then drops the remaining purchases.
                        if (((String) purchase.getProducts().get(0)).contains(context.getResources().getString(R.string.skip_consumable))) {
                            itemType = "skips";
                        } else if (((String) purchase.getProducts().get(0)).contains(context.getResources().getString(R.string.freeze_consumable))) {
                            itemType = "freezes";
                        } else {
                            continue;
                        }
                        handlePurchase(purchase, itemType);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * iapName is used only for logging and the analytics event; only iapType is handed on, to the
     * connection listener created below.
     */
    public final void startBuying(String iapType, String iapName) {
        Context context = this.context;
        try {
            // The analytics event has its own catch so a failure there never stops the billing
            // connection below; the language falls back to en when none was stored.
            Bundle bundle = new Bundle();
            bundle.putString("lang", context.getSharedPreferences(context.getPackageName(), 0).getString("lang", "en"));
            bundle.putString("iapName", iapName);
            FirebaseAnalytics.getInstance(this.activity).logEvent("PremiumBuying", bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            BillingConfig billingConfig = new BillingConfig();
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            // A new client per call, registered with this handler so its purchase updates arrive
            // in onPurchasesUpdated.
            this.billingClient = new BillingClientWrapper(billingConfig, context, this);
            Log.d("billingclient", "iapType : ".concat(iapType));
            Log.d("billingclient", "iapName : ".concat(iapName));
            this.billingClient.startConnection(new ConsumableStartListener(this, iapType));
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Restores purchases: after the client connects it requests product details for productId,
     * then lists owned in-app purchases and passes each to handlePurchase through
     * ConsumablePurchasesListener. productName goes only to the product-details listener.
     */
    public final void queryPurchases(String productId, String productName) {
        try {
            Context context = this.context;
            BillingConfig billingConfig = new BillingConfig();
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            this.billingClient = new BillingClientWrapper(billingConfig, context, this);
            this.billingClient.startConnection(new BillingSetupListener() {
                @Override
                public void onBillingServiceDisconnected() {
                }

                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    // Nothing is requested unless setup reports OK; a disconnection is ignored.
                    if (billingResult != null && billingResult.getResponseCode() == 0) {
                        Log.d("billingclient", "billing responsecode okay ");
                        String str = productId;
                        String str2 = productName;
                        ConsumableBillingHandler consumableBillingHandler = ConsumableBillingHandler.this;
                        consumableBillingHandler.getClass();
                        // The details request and the purchase query sit in separate try blocks,
                        // so a failure in the first still lets the second run.
                        try {
                            ProductDetailsRequest.Product.ProductBuilder productBuilder = new ProductDetailsRequest.Product.ProductBuilder();
                            productBuilder.productId = str;
                            productBuilder.productType = "inapp";
                            JsonElement jsonObject = JsonConverter.toJsonObject(productBuilder.build());
                            ProductDetailsRequest.ProductDetailsRequestBuilder productDetailsRequestBuilder = new ProductDetailsRequest.ProductDetailsRequestBuilder();
                            productDetailsRequestBuilder.addProduct(jsonObject);
                            consumableBillingHandler.billingClient.queryProductDetails(new ProductDetailsRequest(productDetailsRequestBuilder), new ConsumeResultListener(consumableBillingHandler, str2));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Context c = consumableBillingHandler.context;
                        BillingClientWrapper b = consumableBillingHandler.billingClient;
                        try {
                            QueryPurchasesRequest.QueryPurchasesRequestBuilder queryPurchasesRequestBuilder = new QueryPurchasesRequest.QueryPurchasesRequestBuilder();
                            queryPurchasesRequestBuilder.type = "inapp";
                            QueryPurchasesRequest queryPurchasesRequest = new QueryPurchasesRequest(queryPurchasesRequestBuilder);
                            ConsumablePurchasesListener consumablePurchasesListener = new ConsumablePurchasesListener(consumableBillingHandler, c);
                            b.queryPurchases(queryPurchasesRequest, consumablePurchasesListener);
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only purchases in state 1, purchased, are processed; pending ones fall through untouched.
     * The page notification comes first and does not depend on whether the token was seen before,
     * while crediting and consuming happen only for a new token.
     */
    public final void handlePurchase(Purchase purchase, String iapType) {
        View view = this.webView;
        Log.d("fewafew", "hand webview: " + view);
        try {
            Log.d("billingclient", "handlePurchase");
            int i = purchase.getPurchaseState();
            if (i == 1) {
                Context context = this.context;
                SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), 0);
                Log.d("billingclient", "purchaseTokenList: " + sharedPreferences.getString("purchaseTokenList", ""));
                Log.d("billingclient", "getPurchaseToken: " + purchase.getPurchaseToken());
                Log.d("billingclient", "getPurchaseToken: " + purchase.getProducts());
                try {
                    // A missing WebView or a cleared flag skips the skips notification; the
                    // JavaScript runs through post because WebView calls belong on the thread that
                    // owns the view.
                    if (view != null && iapType.equals("skips") && this.skipsNotified) {
                        this.skipsNotified = false;
                        Log.d("fewafew", "javascript:webview not null");
                        // The page is told 10 skips were bought and is then asked to close its
                        // store; each call is guarded on its own, so the second still runs if the
                        // first throws.
                        view.post(new Runnable() {
                            @Override
                            public final void run() {
                                try {
                                    Log.d("fewafew", "javascript:itemPurchased('skips', 10)");
                                    webView.evaluateJavascript("javascript:itemPurchased('skips', 10)", null);
                                } catch (Exception e) {
                                    Log.d("fewafew", "webview error:" + e.getMessage());
                                    e.printStackTrace();
                                }
                                try {
                                    Log.d("fewafew", "javascript:closeStore('skips', 10)");
                                    webView.evaluateJavascript("javascript:closeStore()", null);
                                } catch (Exception e2) {
                                    Log.d("fewafew", "webview error:" + e2.getMessage());
                                    e2.printStackTrace();
                                }
                            }
                        });
                    } else {
                        Log.d("fewafew", "javascript:webview null");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    if (view != null) {
                        // Same pattern for freezes, gated by its own flag so a skips report does
                        // not suppress it.
                        if (iapType.equals("freezes") && this.freezesNotified) {
                            this.freezesNotified = false;
                            view.post(new Runnable() {
                                @Override
                                public final void run() {
                                    try {
                                        webView.evaluateJavascript("javascript:itemPurchased('freezes', 10)", null);
                                    } catch (Exception e) {
                                        Log.d("fewafew", "webview error:" + e.getMessage());
                                        e.printStackTrace();
                                    }
                                    try {
                                        webView.evaluateJavascript("javascript:closeStore()", null);
                                    } catch (Exception e2) {
                                        Log.d("fewafew", "webview error:" + e2.getMessage());
                                        e2.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                // The duplicate test is a substring search over the stored JSON text, so a token
                // found anywhere in it stops recording, crediting and consuming.
                if (!sharedPreferences.getString("purchaseTokenList", "").contains(purchase.getPurchaseToken())) {
                    try {
                        // An empty list starts a new array whose entry has position 1; otherwise
                        // the entry is appended with position one past the current length, so a
                        // list of 2 entries gets position 3.
                        if (sharedPreferences.getString("purchaseTokenList", "").equals("")) {
                            JSONArray jSONArray = new JSONArray();
                            JSONObject jSONObject = new JSONObject();
                            jSONObject.put("position", 1);
                            jSONObject.put("purchaseToken", purchase.getPurchaseToken());
                            jSONObject.put("purchaseId", purchase.getProducts());
                            jSONArray.put(jSONObject);
                            sharedPreferences.edit().putString("purchaseTokenList", jSONArray.toString()).apply();
                        } else {
                            JSONArray jSONArray2 = new JSONArray(sharedPreferences.getString("purchaseTokenList", ""));
                            JSONObject jSONObject2 = new JSONObject();
                            jSONObject2.put("position", jSONArray2.length() + 1);
                            jSONObject2.put("purchaseToken", purchase.getPurchaseToken());
                            jSONObject2.put("purchaseId", purchase.getProducts());
                            jSONArray2.put(jSONObject2);
                            sharedPreferences.edit().putString("purchaseTokenList", jSONArray2.toString()).apply();
                        }
                    } catch (Exception e3) {
                        // A parse or write failure here is swallowed, and the purchase is still
                        // credited and consumed below.
                        e3.printStackTrace();
                    }
                    Log.d("billingclient", "purchaseTokenList: " + sharedPreferences.getString("purchaseTokenList", ""));
                    // Each new token adds exactly 10 to the matching count; any other type string
                    // adds nothing but is still consumed.
                    if (iapType.equals("skips")) {
                        sharedPreferences.edit().putInt("skipsLeft", sharedPreferences.getInt("skipsLeft", 0) + 10).apply();
                    }
                    if (iapType.equals("freezes")) {
                        sharedPreferences.edit().putInt("freezesLeft", sharedPreferences.getInt("freezesLeft", 0) + 10).apply();
                    }
                    // The token is recorded and the count raised before consuming, so if
                    // consumeAsync throws, the outer catch swallows the error while both changes
                    // stay.
                    String purchaseToken = purchase.getPurchaseToken();
                    if (purchaseToken != null) {
                        ConsumeParams consumeParams = new ConsumeParams();
                        consumeParams.purchaseToken = purchaseToken;
                        this.billingClient.consumeAsync(consumeParams, new ConsumeAcknowledgeListener(purchase));
                        return;
                    }
                    throw new IllegalArgumentException("Purchase token must be set");
                }
            }
        } catch (Exception e22) {
            e22.printStackTrace();
        }
    }

    /**
     * Both contexts are kept: activity for the analytics instance, and context for resources,
     * preferences and the billing client.
     */
    public ConsumableBillingHandler(Activity activity, Context context, WebView webView) {
        this.activity = activity;
        this.context = context;
        this.webView = webView;
        Log.d("fewafew", "webview: " + webView);
        Log.d("fewafew", "this.webView: " + webView);
    }
}
