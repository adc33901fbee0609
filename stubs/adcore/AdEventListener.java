// Stand-in for the Google Mobile Ads SDK's AdListener: what a banner view reports about its load.
package adcore;

/**
 * Only load results are here; the ads SDK's AdListener also has onAdClicked, onAdOpened,
 * onAdClosed and onAdImpression.
 */
public abstract class AdEventListener {
    public void onAdFailedToLoad(AdLoadError error) {
    }

    public void onAdLoaded() {
    }
}
