package app.billing;

/**
 * On connection: asks for the consumable's details and launches its purchase flow, as the premium
 * categories' listener does.
 */
public final class ConsumableStartListener extends PremiumStartListener {
    /**
     * Reuses the premium start flow with the consumable handler's billing client and activity.
     */
    public ConsumableStartListener(ConsumableBillingHandler handler, String productId) {
        super(handler.billingClient, handler.activity, productId);
    }
}
