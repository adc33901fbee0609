package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for Play Billing's SkuDetails: a product's details as the JSON the files read from
 * field b ("productId", "price", "price_currency_code"). Billing is a service, not rebuilt here:
 * details come only from a test's call to {@link o1.b_2#testOnlySetSkuDetails}.
 */
public final class SkuDetails {
    public final JSONObject b;

    public SkuDetails(String json) throws JSONException {
        this.b = new JSONObject(json);
    }
}
