// Stand-in for Play Billing's PurchasesResponseListener (the code's name for it): gets the
// purchases the user owns.
package billingclient;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchasesQueryListener {
    void onPurchasesQueried(List<Purchase> purchases);
}
