// Stand-in for Play Billing's QueryPurchasesParams (the code's name for it): the product type asked for.
package billingclient;

public final class QueryPurchasesRequest {
    public final String type;

    public QueryPurchasesRequest(QueryPurchasesRequestBuilder builder) {
        this.type = builder.type;
    }

    public static final class QueryPurchasesRequestBuilder {
        public String type;
    }
}
