package com.android.billingclient.api;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Stand-in for Play Billing's Purchase: its original JSON and its state, 1 purchased or 2
 * pending (0 unspecified). Billing is a service, not rebuilt here: purchases come only from a
 * test's call to {@link o1.b_2#testOnlySetPurchases} or {@link o1.b_2#testOnlySetFlowPurchase}.
 * As in the library, the product, the token and the acknowledgement are read from the JSON.
 */
public final class Purchase {
    public static final int PURCHASED = 1;
    public static final int PENDING = 2;

    private final String originalJson;
    private final int state;

    public Purchase(String originalJson, int state) {
        this.originalJson = originalJson;
        this.state = state;
    }

    /** The purchase state. */
    public int a() {
        // The state is the constructor's argument, not read from the JSON's purchaseState as Play
        // Billing does.
        return state;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    /** The purchased products ("productId"). */
    public ArrayList<String> getSkus() {
        ArrayList<String> skus = new ArrayList<>();
        skus.add(json().optString("productId"));
        return skus;
    }

    public String getPurchaseToken() {
        return json().optString("purchaseToken");
    }

    /** Whether the purchase was acknowledged; true when the JSON does not say. */
    public boolean isAcknowledged() {
        return json().optBoolean("acknowledged", true);
    }

    private JSONObject json() {
        try {
            // Malformed JSON reads as empty here, while Play Billing's constructor throws
            // JSONException.
            return new JSONObject(originalJson);
        } catch (org.json.JSONException e) {
            return new JSONObject();
        }
    }
}
