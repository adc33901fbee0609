package l4;

import java.util.ArrayList;

/**
 * Stand-in for Play Billing's BillingFlowParams.Builder, under the shortened names the app's files
 * use: field A holds the product details to buy, b() builds the params.
 */
public final class b_2 {
    /** The {@link com.android.billingclient.api.SkuDetails} to buy. */
    public ArrayList A;

    public o1.d_2 b() {
        return new o1.d_2(A);
    }
}
