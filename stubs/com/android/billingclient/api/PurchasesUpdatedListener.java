package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for Play Billing's PurchasesUpdatedListener: how a launched purchase flow ends. The
 * list is null when the flow ended without a purchase.
 */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(o1.e_2 result, List<Purchase> purchases);
}
