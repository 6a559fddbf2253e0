/*
 * Receives the owned in-app purchases found by a purchase query and hands each one to the
 * consumable handler as skips or freezes, according to whether its first product id contains the
 * matching string resource.
 */
package app.billing;

import android.content.Context;

import billingclient.PurchasesQueryListener;

import com.android.billingclient.api.Purchase;

import java.util.List;

import sex.games.words.search.R;

public final class ConsumablePurchasesListener implements PurchasesQueryListener {
    public final ConsumableBillingHandler handler;
    public final Context context;

    @Override
    public final void onPurchasesQueried(List<Purchase> purchases) {
        Context context = this.context;
        try {
            // The two checks are independent, so an id containing both strings is handled twice;
            // an empty product list throws, and the catch ends the whole loop.
            for (Purchase purchase : purchases) {
                if (((String) purchase.getProducts().get(0)).contains(context.getString(R.string.skip_consumable))) {
                    handler.handlePurchase(purchase, "skips");
                }
                if (((String) purchase.getProducts().get(0)).contains(context.getString(R.string.freeze_consumable))) {
                    handler.handlePurchase(purchase, "freezes");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ConsumablePurchasesListener(ConsumableBillingHandler handler, Context context) {
        this.handler = handler;
        this.context = context;
    }
}
