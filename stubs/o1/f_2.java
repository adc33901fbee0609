package o1;

import java.util.List;

/**
 * Stand-in for Play Billing's PurchasesResponseListener: the answer to a purchases query, the
 * result and the list of {@link com.android.billingclient.api.Purchase}.
 */
public interface f_2 {
    void b(e_2 result, List purchases);
}
