// Stand-in for Play Billing's BillingClient (the code's name for it). It answers unpaid: it
// connects at once, lists every asked product at PRICE, owns no purchases, and a purchase flow it
// launches never ends by itself. Only a test's call to purchase(...) ends the last launched flow
// with that purchase (delivered to that client's listener; a repeat call delivers it again).
// Acknowledged and consumed tokens are recorded; a consumed purchase is no longer owned.
package billingclient;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;

import config.BillingConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BillingClientWrapper {
    public static final String PRICE = "$0.99";
    public static final List<Purchase> owned = new ArrayList<>();
    public static final List<String> launched = new ArrayList<>();
    public static final List<String> acknowledged = new ArrayList<>();
    public static final List<String> consumed = new ArrayList<>();
    private static BillingClientWrapper flowClient;

    private final PurchaseUpdateListener listener;

    public BillingClientWrapper(BillingConfig config, Context context, PurchaseUpdateListener listener) {
        this.listener = listener;
    }

    private static BillingResult ok() {
        return BillingResult.newBuilder().setResponseCode(0).build();
    }

    public void startConnection(BillingSetupListener setupListener) {
        // Setup reports OK at once, and onBillingServiceDisconnected is never called; Play Billing
        // answers later and can disconnect.
        setupListener.onBillingSetupFinished(ok());
    }

    public void queryProductDetails(ProductDetailsRequest request, ProductDetailsResponseListener detailsListener) {
        List<ProductDetails> details = new ArrayList<>();
        for (ProductDetailsRequest.Product product : request.products) {
            details.add(new ProductDetails(product.productId, PRICE));
        }
        detailsListener.onProductDetailsResponse(ok(), details);
    }

    public void queryPurchases(QueryPurchasesRequest request, PurchasesQueryListener purchasesListener) {
        purchasesListener.onPurchasesQueried(new ArrayList<>(owned));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        launched.add(params.productDetailsParamsList.get(0).productDetails.getProductId());
        flowClient = this;
        return ok();
    }

    public void acknowledgePurchase(AcknowledgeParams params, AcknowledgePurchaseResponseListener ackListener) {
        // Owned purchases keep their isAcknowledged(), whereas with Play Billing a later query
        // shows them acknowledged.
        acknowledged.add(params.purchaseToken);
        ackListener.onAcknowledgePurchaseResponse(ok());
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        consumed.add(params.purchaseToken);
        for (int i = owned.size() - 1; i >= 0; i--) {
            if (owned.get(i).getPurchaseToken().equals(params.purchaseToken)) {
                owned.remove(i);
            }
        }
        consumeListener.onConsumeResponse(ok(), params.purchaseToken);
    }

    /** Test hook: the user pays in the last launched purchase flow. */
    public static void purchase(Purchase purchase) {
        if (flowClient == null) {
            throw new IllegalStateException("no purchase flow was launched");
        }
        if (!owned.contains(purchase)) {
            owned.add(purchase);
        }
        flowClient.listener.onPurchasesUpdated(ok(), Collections.singletonList(purchase));
    }

    /** Test hook: back to a user with no purchases and no open flow. */
    public static void reset() {
        owned.clear();
        launched.clear();
        acknowledged.clear();
        consumed.clear();
        flowClient = null;
    }
}
