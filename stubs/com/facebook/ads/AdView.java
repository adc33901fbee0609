// Stand-in for the Audience Network SDK's AdView: access$001 reaches the view's inherited onConfigurationChanged.
package com.facebook.ads;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {
    public AdView(Context context) {
        super(context);
    }

    /** Calls the inherited (RelativeLayout) onConfigurationChanged on view. */
    public static void access$001(AdView view, Configuration config) {
        view.superOnConfigurationChanged(config);
    }

    private void superOnConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
    }
}
