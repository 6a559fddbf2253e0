package app.billing;

/**
 * Product details of the consumables: their prices are stored as the premium categories' are.
 */
public final class ConsumeResultListener extends PremiumConsumeListener {
    /**
     * Only the handler's context is kept, and prices go to shared preferences.
     */
    public ConsumeResultListener(ConsumableBillingHandler handler, String productName) {
        super(handler.context, productName);
    }
}
