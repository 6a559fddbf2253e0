/*
 * Dialog that offers one premium product. It shows the price exactly as it was passed in, already
 * formatted. Its buy button creates a new PremiumBillingHandler for the stored activity and
 * context and starts buying productId as iapType.
 */
package app.purchase;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.billing.PremiumBillingHandler;

import sex.games.words.search.R;

public final class PremiumPurchaseDialog extends Dialog {
    public final Activity activity;
    public final Context context;
    public final String price;
    public final String productId;
    public final String iapType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_premium_purchase);
        ((TextView) findViewById(R.id.premium_price)).setText(this.price);
        findViewById(R.id.premium_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // A new billing handler is made on each tap; nothing in this dialog keeps hold
                    // of it.
                    new PremiumBillingHandler(activity, context).startBuying(productId, iapType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // dismiss runs after the try block, so the dialog closes even when startBuying
                // throws.
                dismiss();
            }
        });
    }

    public PremiumPurchaseDialog(Activity activity, Context context, String price, String productId, String iapType) {
        super(context);
        this.activity = activity;
        this.context = context;
        this.price = price;
        this.productId = productId;
        this.iapType = iapType;
    }
}
