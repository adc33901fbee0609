// Stand-in for the Audience Network SDK's AdViewParentApi: the ad view's parent hooks.
package com.facebook.ads.internal.api;

import android.content.res.Configuration;

public interface AdViewParentApi {
    void onConfigurationChanged(Configuration config);
}
