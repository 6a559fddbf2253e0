/*
 * Drives purchases of the permanent unlocks for the five-letter and six-letter categories.
 * startBuying and queryPurchases each create a fresh billing client with this object as its update
 * listener. New purchases and the purchase query both end in handlePurchase. It sets the
 * categoryFive or categorySix flag in the package's shared preferences, acknowledges the purchase
 * and records its token; once any category is owned, it restarts into StartActivity. Purchases
 * here are acknowledged rather than consumed, so they stay owned.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import billingclient.PurchaseUpdateListener;
import billingclient.BillingClientWrapper;
import billingclient.ProductDetailsRequest;
import billingclient.QueryPurchasesRequest;
import billingclient.BillingSetupListener;
import billingclient.AcknowledgeParams;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.rentavik.wordle.StartActivity;

import config.BillingConfig;

import java.util.Iterator;
import java.util.List;

import json.JsonConverter;
import json.JsonElement;

import org.json.JSONArray;
import org.json.JSONObject;

import sex.games.words.search.R;

import tracker.ProgressTracker;

public final class PremiumBillingHandler implements PurchaseUpdateListener {
    public final Activity activity;
    public final Context context;
    /**
     * Recreated for every purchased item in handlePurchase and passed as the acknowledge listener.
     */
    public ProgressTracker helper;
    /**
     * Replaced on each startBuying or queryPurchases call; handlePurchase acknowledges through the
     * latest one, and the field is null before either runs.
     */
    public BillingClientWrapper billingClient;

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        try {
            Context context = this.context;
            // Only an OK result, code 0, with a non-null list is processed.
            if (billingResult.getResponseCode() == 0 && purchases != null) {
                Iterator<Purchase> iterator = purchases.iterator();
                while (iterator.hasNext()) {
                    Purchase purchase = iterator.next();
                    Log.d("billingclient", "purchases: " + purchase.getOriginalJson());
                    String itemType = null;
                    // Classification checks only the first product id, by substring, with
                    // five-letter before six-letter; other products are passed over.
                    if (((String) purchase.getProducts().get(0)).contains(context.getResources().getString(R.string.premium_five_letter))) {
                        itemType = "categoryFive";
                    } else if (((String) purchase.getProducts().get(0)).contains(context.getResources().getString(R.string.premium_six_letter))) {
                        itemType = "categorySix";
                    } else {
                        continue;
                    }
                    // Every purchase in the list is handled, so one update can unlock both
                    // categories.
                    this.handlePurchase(purchase, itemType);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * iapName is only logged; iapType is handed to the connection listener.
     */
    public final void startBuying(String iapType, String iapName) {
        try {
            Context context = this.context;
            BillingConfig billingConfig = new BillingConfig();
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            // No connection is reused: each call builds a new client registered with this handler,
            // and later purchase updates arrive through it.
            this.billingClient = new BillingClientWrapper(billingConfig, context, this);
            Log.d("billingclient", "iapType : " + iapType);
            Log.d("billingclient", "iapName : " + iapName);
            this.billingClient.startConnection(new PremiumStartListener(this, iapType));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores unlocks. Once connected with OK, it requests details for productId, passing
     * productName to the details listener. It then lists owned in-app purchases and feeds each to
     * handlePurchase via PremiumPurchasesListener.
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
                    // A non-OK setup result requests nothing, and a disconnection is ignored.
                    if (billingResult.getResponseCode() == 0) {
                        Log.d("billingclient", "billing responsecode okay ");
                        String str = productId;
                        String str2 = productName;
                        PremiumBillingHandler premiumBillingHandler = PremiumBillingHandler.this;
                        premiumBillingHandler.getClass();
                        // Separate try blocks let the purchase query run even if the details
                        // request fails.
                        try {
                            ProductDetailsRequest.Product.ProductBuilder productBuilder = new ProductDetailsRequest.Product.ProductBuilder();
                            productBuilder.productId = str;
                            productBuilder.productType = "inapp";
                            JsonElement jsonObject = JsonConverter.toJsonObject(productBuilder.build());
                            ProductDetailsRequest.ProductDetailsRequestBuilder productDetailsRequestBuilder = new ProductDetailsRequest.ProductDetailsRequestBuilder();
                            productDetailsRequestBuilder.addProduct(jsonObject);
                            premiumBillingHandler.billingClient.queryProductDetails(new ProductDetailsRequest(productDetailsRequestBuilder), new PremiumConsumeListener(premiumBillingHandler, str2));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Context c = premiumBillingHandler.context;
                        BillingClientWrapper b = premiumBillingHandler.billingClient;
                        try {
                            QueryPurchasesRequest.QueryPurchasesRequestBuilder queryPurchasesRequestBuilder = new QueryPurchasesRequest.QueryPurchasesRequestBuilder();
                            queryPurchasesRequestBuilder.type = "inapp";
                            QueryPurchasesRequest queryPurchasesRequest = new QueryPurchasesRequest(queryPurchasesRequestBuilder);
                            PremiumPurchasesListener premiumPurchasesListener = new PremiumPurchasesListener(premiumBillingHandler, c);
                            b.queryPurchases(queryPurchasesRequest, premiumPurchasesListener);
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
     * Works only on purchases in state 1, purchased. Flags are set from the product list before
     * the duplicate check, so a purchase whose token is already recorded still sets its flag.
     */
    public final void handlePurchase(Purchase purchase, String iapType) {
        Activity activity = this.activity;
        Context context = this.context;
        try {
            Log.d("billingclient", "handlePurchase");
            int i = purchase.getPurchaseState();
            if (i == 1) {
                SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), 0);
                try {
                    // A new tracker per purchase, replacing the field, so each acknowledge call
                    // reports to its own instance.
                    this.helper = new ProgressTracker(2);
                    Log.d("billingclient", "purchaseTokenList: " + sharedPreferences.getString("purchaseTokenList", ""));
                    Log.d("billingclient", "getPurchaseToken: " + purchase.getPurchaseToken());
                    Log.d("billingclient", "getPurchaseToken: " + purchase.getProducts());
                    // This is an exact match of a product id in the list, unlike the substring
                    // match used to choose iapType; both routes set the same flags.
                    if (purchase.getProducts().contains(context.getString(R.string.premium_five_letter))) {
                        sharedPreferences.edit().putBoolean("categoryFive", true).apply();
                    }
                    if (purchase.getProducts().contains(context.getString(R.string.premium_six_letter))) {
                        sharedPreferences.edit().putBoolean("categorySix", true).apply();
                    }
                    // Already-acknowledged purchases, such as ones replayed by the purchase query,
                    // skip this call; a null token throws, and the inner catch stops the rest of
                    // the method, including the restart.
                    if (!purchase.isAcknowledged()) {
                        String purchaseToken = purchase.getPurchaseToken();
                        if (purchaseToken != null) {
                            AcknowledgeParams acknowledgeParams = new AcknowledgeParams();
                            acknowledgeParams.purchaseToken = purchaseToken;
                            this.billingClient.acknowledgePurchase(acknowledgeParams, this.helper);
                        } else {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }
                    }
                    // New tokens only: a substring test over the stored JSON text, then an entry
                    // appended with position one past the array length, or 1 for an empty list.
                    // For example, an existing 3-entry list gets position 4.
                    if (!sharedPreferences.getString("purchaseTokenList", "").contains(purchase.getPurchaseToken())) {
                        try {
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
                            e3.printStackTrace();
                        }
                        // iapType is trimmed before comparison, so a value with surrounding spaces
                        // still matches; this sets the same flag the product-id check may already
                        // have set.
                        if (iapType.trim().equals("categoryFive")) {
                            sharedPreferences.edit().putBoolean("categoryFive", true).apply();
                        }
                        if (iapType.trim().equals("categorySix")) {
                            sharedPreferences.edit().putBoolean("categorySix", true).apply();
                        }
                        Log.d("billingclient", "categoryFive: " + sharedPreferences.getBoolean("categoryFive", false));
                        Log.d("billingclient", "categorySix: " + sharedPreferences.getBoolean("categorySix", false));
                    }
                    // Reached for every processed purchase, not only new ones. If either category
                    // flag is set, including from an earlier purchase, the activity opens
                    // StartActivity and finishes itself.
                    if (!sharedPreferences.getBoolean("categoryFive", false)) {
                        if (!sharedPreferences.getBoolean("categorySix", false)) {
                            return;
                        }
                    }
                    try {
                        // A failure to start or finish the activity is swallowed; the flags and
                        // the token record remain.
                        activity.startActivity(new Intent(activity, StartActivity.class));
                        activity.finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Exception e22) {
            e22.printStackTrace();
        }
    }

    /**
     * activity is used only for the restart; context supplies resources, preferences and the
     * billing client.
     */
    public PremiumBillingHandler(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }
}
