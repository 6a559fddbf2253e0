// Stand-in for Play Billing's QueryProductDetailsParams and its Product (the code's names for
// them): the products whose details are asked for.
package billingclient;

import java.util.ArrayList;
import java.util.List;

import json.JsonElement;

public final class ProductDetailsRequest {
    public final List<Product> products;

    public ProductDetailsRequest(ProductDetailsRequestBuilder builder) {
        this.products = builder.products;
    }

    public static final class ProductDetailsRequestBuilder {
        public final List<Product> products = new ArrayList<>();

        /**
         * Appends each listed item, cast to Product, to the builder's products; the library's
         * setProductList replaces the list instead.
         */
        public void addProduct(JsonElement productList) {
            for (Object product : productList.items) {
                products.add((Product) product);
            }
        }
    }

    public static final class Product {
        public final String productId;
        public final String productType;

        Product(String productId, String productType) {
            this.productId = productId;
            this.productType = productType;
        }

        public static final class ProductBuilder {
            public String productId;
            public String productType;

            public Product build() {
                return new Product(productId, productType);
            }
        }
    }
}
