// Stand-in for the App Set API's feature list (in the first commit: F2.e_2 in app/appset/AppSetApiClient).
package features;

import common.ApiFeature;

public final class AppSetFeatures {
    public static final ApiFeature APP_SET_ID = new ApiFeature();
    public static final ApiFeature[] ALL_FEATURES = {APP_SET_ID};

    private AppSetFeatures() {
    }
}
