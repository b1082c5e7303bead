// Stand-in for the Play Billing library's Purchase: one purchase read from the store's JSON.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public final class Purchase {
    public final JSONObject c;

    /**
     * Takes only the JSON, while the Play Billing Purchase constructor also takes the purchase
     * signature.
     */
    public Purchase(String json) throws JSONException {
        this.c = new JSONObject(json);
    }

    /** The purchased product ids: the productIds array, or the single productId. */
    public final ArrayList<String> a() {
        ArrayList<String> productIds = new ArrayList<>();
        JSONArray ids = c.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                productIds.add(ids.optString(i));
            }
        } else if (c.has("productId")) {
            productIds.add(c.optString("productId"));
        }
        return productIds;
    }
}
