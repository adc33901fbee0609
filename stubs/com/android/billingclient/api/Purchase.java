package com.android.billingclient.api;

/**
 * Stand-in for Play Billing's Purchase: its original JSON and its state, 1 purchased or 2
 * pending (0 unspecified). Billing is a service, not rebuilt here: purchases come only from a
 * test's call to {@link o1.b_2#testOnlySetPurchases} or {@link o1.b_2#testOnlySetFlowPurchase}.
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
        return state;
    }

    public String getOriginalJson() {
        return originalJson;
    }
}
