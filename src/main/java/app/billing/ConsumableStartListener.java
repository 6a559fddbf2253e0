package app.billing;

import android.util.Log;

import billingclient.BillingSetupListener;
import billingclient.ProductDetailsRequest;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;

import java.util.Collections;
import java.util.List;

import json.JsonConverter;

public final class ConsumableStartListener implements BillingSetupListener {
    public final ConsumableBillingHandler handler;
    public final String productId;

    @Override
    public final void onBillingServiceDisconnected() {
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        try {
            if (billingResult.getResponseCode() == 0) {
                ProductDetailsRequest.Product.ProductBuilder productBuilder = new ProductDetailsRequest.Product.ProductBuilder();
                productBuilder.productId = this.productId;
                productBuilder.productType = "inapp";
                ProductDetailsRequest.ProductDetailsRequestBuilder productDetailsRequestBuilder = new ProductDetailsRequest.ProductDetailsRequestBuilder();
                productDetailsRequestBuilder.addProduct(JsonConverter.toJsonObject(productBuilder.build()));
                this.handler.billingClient.queryProductDetails(new ProductDetailsRequest(productDetailsRequestBuilder), new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(BillingResult result, List<ProductDetails> productDetailsList) {
                        try {
                            if (result.getResponseCode() == 0 && productDetailsList != null && !productDetailsList.isEmpty()) {
                                BillingFlowParams.ProductDetailsParams productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetailsList.get(0)).build();
                                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(productDetailsParams)).build();
                                Log.d("billingclient", "launchBillingFlow: " + productId);
                                handler.billingClient.launchBillingFlow(handler.activity, billingFlowParams);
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

    public ConsumableStartListener(ConsumableBillingHandler handler, String productId) {
        this.handler = handler;
        this.productId = productId;
    }
}
