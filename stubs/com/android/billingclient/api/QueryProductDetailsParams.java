// Stand-in for Google Play Billing: the products a product-details query asks for.
package com.android.billingclient.api;

import java.util.List;

public class QueryProductDetailsParams {
    public final List<Product> productList;

    public QueryProductDetailsParams(Builder builder) {
        this.productList = builder.a;
    }

    public static class Builder {
        public List<Product> a;
    }

    public static class Product {
        public final String a;
        public final String b;

        public Product(Builder builder) {
            this.a = builder.a;
            this.b = builder.b;
        }

        /** a: product id; b: product type ("inapp" or "subs"). */
        public static class Builder {
            public String a;
            public String b;
        }
    }
}
