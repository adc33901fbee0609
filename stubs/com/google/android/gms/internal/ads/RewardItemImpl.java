// Stand-in for the Google Mobile Ads SDK's RewardItem: the reward a rewarded ad grants. The app
// reads nothing from it.
package com.google.android.gms.internal.ads;

public final class RewardItemImpl {
}
