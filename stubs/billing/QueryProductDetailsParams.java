// Stand-in for the Play Billing library's product details query parameters.
package billing;

import com.google.android.gms.internal.play_billing.zzu;

public final class QueryProductDetailsParams {
    public final zzu<Product> productList;

    /**
     * The list is taken as given, where the Play library's builder rejects an empty list or mixed
     * product types.
     */
    public QueryProductDetailsParams(Builder builder) {
        this.productList = builder.productList;
    }

    public static final class Builder {
        public zzu<Product> productList;
    }

    public static final class Product {
        public final String productId;
        public final String productType;

        Product(Builder builder) {
            this.productId = builder.productId;
            this.productType = builder.productType;
        }

        public static final class Builder {
            public String productId;
            public String productType;

            public final Product build() {
                return new Product(this);
            }
        }
    }
}
