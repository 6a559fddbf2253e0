// Stand-in for Play Billing's BillingClientStateListener (the code's name for it).
package billingclient;

import com.android.billingclient.api.BillingResult;

public interface BillingSetupListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
