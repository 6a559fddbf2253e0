// Stand-in for Play Billing's PurchasesUpdatedListener (the code's name for it): gets the
// purchases a purchase flow ends with.
package billingclient;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchaseUpdateListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
