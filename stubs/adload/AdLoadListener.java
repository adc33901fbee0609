// Stand-in for the Google Mobile Ads SDK's AdLoadCallback: how a full-screen ad load ends. The
// loaded ad comes as an Object; the caller casts it to the kind it asked for.
package adload;

import adcore.AdLoadError;

public abstract class AdLoadListener {
    public void onAdFailedToLoad(AdLoadError error) {
    }

    public void onAdLoaded(Object ad) {
    }
}
