package com.android.billingclient.api;

import java.util.ArrayList;

/** Stand-in for Play Billing's SkuDetailsResponseListener. */
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(o1.e_2 result, ArrayList<SkuDetails> details);
}
