/*
 * Logs the result of consuming a purchase: when the billing client answers, it writes the response
 * code and the purchase's product ids to the "billingclient" log tag, and nothing else.
 */
package app.billing;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;

public final class ConsumeAcknowledgeListener implements ConsumeResponseListener {
    public final Purchase purchase;

    @Override
    public final void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
        Log.d("billingclient", "consumed: " + billingResult.getResponseCode() + " " + this.purchase.getProducts());
    }

    public ConsumeAcknowledgeListener(Purchase purchase) {
        this.purchase = purchase;
    }
}
