// Stand-in for Play Billing's pending-purchases setting (enablePendingPurchases; the code's name
// for it), given to each billing client.
package config;

public final class BillingConfig {
}
