// Stand-in for the Play Billing library's product details, read from the service's JSON.
package billing;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProductInfo {
    public final String productId;
    private final OfferDetails offerDetails;

    public ProductInfo(String json) throws JSONException {
        JSONObject product = new JSONObject(json);
        this.productId = product.optString("productId");
        JSONObject offer = product.optJSONObject("offerDetails");
        this.offerDetails = offer == null ? null : new OfferDetails(offer.optString("offerToken", null));
    }

    /** The one-time offer, or null when the product has none. */
    public final OfferDetails offerDetails() {
        return offerDetails;
    }

    public static final class OfferDetails {
        public final String offerToken;

        OfferDetails(String offerToken) {
            this.offerToken = offerToken;
        }
    }
}
