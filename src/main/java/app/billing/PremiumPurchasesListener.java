/*
 * Receives owned in-app purchases from a purchase query and passes each to the premium handler as
 * categoryFive or categorySix, judged by whether its first product id contains the matching string
 * resource.
 */
package app.billing;

import android.content.Context;

import billingclient.PurchasesQueryListener;

import com.android.billingclient.api.Purchase;

import java.util.List;

import sex.games.words.search.R;

public final class PremiumPurchasesListener implements PurchasesQueryListener {
    public final PremiumBillingHandler handler;
    public final Context context;

    @Override
    public final void onPurchasesQueried(List<Purchase> purchases) {
        Context context = this.context;
        try {
            // The checks are independent, so an id matching both strings is handled twice; a null
            // list or an empty product list throws, and the catch abandons the remaining
            // purchases.
            for (Purchase purchase : purchases) {
                if (((String) purchase.getProducts().get(0)).contains(context.getString(R.string.premium_five_letter))) {
                    handler.handlePurchase(purchase, "categoryFive");
                }
                if (((String) purchase.getProducts().get(0)).contains(context.getString(R.string.premium_six_letter))) {
                    handler.handlePurchase(purchase, "categorySix");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public PremiumPurchasesListener(PremiumBillingHandler handler, Context context) {
        this.handler = handler;
        this.context = context;
    }
}
