/*
 * Receives the answer to a billing product-details query and saves each one-time product's
 * formatted price in the app's own shared preferences, so other screens can show it without asking
 * the billing client again. The public constructor takes the context from a premium billing
 * handler, and the package-private one lets subclasses pass a context from another handler.
 */
package app.billing;

import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;

import java.util.List;

/**
 * Product details: stores each product's price as "<productName>Price".
 */
public class PremiumConsumeListener implements ProductDetailsResponseListener {
    public final Context context;
    public final String productName;

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
        try {
            // Response code 0 is the billing client's OK; any other code, or a null list, stores
            // nothing and keeps the old price.
            if (billingResult.getResponseCode() == 0 && productDetailsList != null) {
                for (ProductDetails productDetails : productDetailsList) {
                    // getOneTimePurchaseOfferDetails is null for a product with no one-time offer;
                    // the exception that follows is caught below and ends the loop.
                    String price = productDetails.getOneTimePurchaseOfferDetails().getFormattedPrice();
                    Log.d("billingclient", productName + "Price: " + price);
                    // Every product in the list writes the same key, so when several come back the
                    // last one's price is the one kept.
                    context.getSharedPreferences(context.getPackageName(), 0).edit().putString(productName + "Price", price).apply();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public PremiumConsumeListener(PremiumBillingHandler handler, String productName) {
        this(handler.context, productName);
    }

    PremiumConsumeListener(Context context, String productName) {
        this.context = context;
        this.productName = productName;
    }
}
