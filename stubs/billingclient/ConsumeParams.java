// Stand-in for Play Billing's ConsumeParams (the code's name for it): the token to consume.
package billingclient;

public final class ConsumeParams {
    public String purchaseToken;
}
