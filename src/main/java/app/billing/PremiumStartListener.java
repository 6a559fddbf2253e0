/*
 * Reacts to the billing connection being ready by buying one product. On a successful setup it
 * builds a details query for productId as an "inapp" item and sends it through the billing client
 * wrapper. When the details arrive, it launches the purchase flow for the first product returned,
 * on the stored activity. Exceptions at either step are printed and dropped, so any failure simply
 * means no purchase screen opens.
 */
package app.billing;

import android.app.Activity;
import android.util.Log;

import billingclient.BillingClientWrapper;

import billingclient.BillingSetupListener;
import billingclient.ProductDetailsRequest;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;

import java.util.Collections;
import java.util.List;

import json.JsonConverter;

/**
 * On connection: asks for the product's details and launches its purchase flow.
 */
public class PremiumStartListener implements BillingSetupListener {
    public final BillingClientWrapper billingClient;
    public final Activity activity;
    public final String productId;

    /**
     * A dropped connection does nothing here and no reconnect is tried, so a purchase needs a
     * fresh setup.
     */
    @Override
    public final void onBillingServiceDisconnected() {
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        try {
            // Code 0 is OK; on any other setup result no product query is sent.
            if (billingResult.getResponseCode() == 0) {
                ProductDetailsRequest.Product.ProductBuilder productBuilder = new ProductDetailsRequest.Product.ProductBuilder();
                productBuilder.productId = this.productId;
                productBuilder.productType = "inapp";
                ProductDetailsRequest.ProductDetailsRequestBuilder productDetailsRequestBuilder = new ProductDetailsRequest.ProductDetailsRequestBuilder();
                // The product is added as a JSON object converted from the built product, not as
                // the builder itself.
                productDetailsRequestBuilder.addProduct(JsonConverter.toJsonObject(productBuilder.build()));
                this.billingClient.queryProductDetails(new ProductDetailsRequest(productDetailsRequestBuilder), new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(BillingResult result, List<ProductDetails> productDetailsList) {
                        try {
                            // A null or empty list, for example for an unknown productId, ends
                            // here silently; if more than one product comes back, only index 0 is
                            // bought.
                            if (result.getResponseCode() == 0 && productDetailsList != null && !productDetailsList.isEmpty()) {
                                BillingFlowParams.ProductDetailsParams productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetailsList.get(0)).build();
                                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(productDetailsParams)).build();
                                Log.d("billingclient", "launchBillingFlow: " + productId);
                                billingClient.launchBillingFlow(activity, billingFlowParams);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the client and activity from a premium handler; the package-private constructor below
     * lets ConsumableStartListener pass them from a consumable handler instead.
     */
    public PremiumStartListener(PremiumBillingHandler handler, String productId) {
        this(handler.billingClient, handler.activity, productId);
    }

    PremiumStartListener(BillingClientWrapper billingClient, Activity activity, String productId) {
        this.billingClient = billingClient;
        this.activity = activity;
        this.productId = productId;
    }
}
