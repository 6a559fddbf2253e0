// Stand-in for the billing library's shared callback class (the code's name for it): as the
// acknowledge listener it only logs the answer.
package tracker;

import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

public final class ProgressTracker implements AcknowledgePurchaseResponseListener {
    public final int kind;

    public ProgressTracker(int kind) {
        this.kind = kind;
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        Log.d("billingclient", "acknowledged: " + billingResult.getResponseCode());
    }
}
