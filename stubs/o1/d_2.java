package o1;

import java.util.ArrayList;

/**
 * Stand-in for Play Billing's BillingFlowParams: the product details a purchase flow is launched
 * for. Made by the builder {@link #a()} returns.
 */
public final class d_2 {
    /** The {@link com.android.billingclient.api.SkuDetails} to buy. */
    public final ArrayList skuDetails;

    public d_2(ArrayList skuDetails) {
        this.skuDetails = skuDetails;
    }

    /** A new, empty builder. */
    public static l4.b_2 a() {
        return new l4.b_2();
    }
}
