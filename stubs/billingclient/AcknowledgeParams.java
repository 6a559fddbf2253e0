// Stand-in for Play Billing's AcknowledgePurchaseParams (the code's name for it): the token to acknowledge.
package billingclient;

public final class AcknowledgeParams {
    public String purchaseToken;
}
