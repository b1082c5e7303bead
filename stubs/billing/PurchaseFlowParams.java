// Stand-in for the Play Billing library's purchase flow parameters.
package billing;

import java.util.ArrayList;

public final class PurchaseFlowParams {
    public final ArrayList<ProductParams> productParamsList;

    PurchaseFlowParams(ArrayList<ProductParams> productParamsList) {
        this.productParamsList = productParamsList;
    }

    public static final class Builder {
        public ArrayList<ProductParams> productParamsList;

        /**
         * There is no check here, where the Play library's build rejects a missing or empty
         * product list.
         */
        public final PurchaseFlowParams build() {
            return new PurchaseFlowParams(productParamsList);
        }
    }

    public static final class ProductParams {
        public final ProductInfo productDetails;
        public final String offerToken;

        public ProductParams(Builder builder) {
            this.productDetails = builder.productDetails;
            this.offerToken = builder.offerToken;
        }

        public static final class Builder {
            public ProductInfo productDetails;
            public String offerToken;
        }
    }
}
