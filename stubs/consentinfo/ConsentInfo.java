// Stand-in for the User Messaging Platform's ConsentInformation. Consent forms come from Google's
// service, which does not run here: it answers as for a user who has not been asked (an update
// succeeds without a form) and canRequestAds() gives what a test set with
// testOnlySetCanRequestAds (false until then).
package consentinfo;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

import consent.ConsentError;

public final class ConsentInfo {
    private static final ConsentInfo instance = new ConsentInfo();
    private static boolean testCanRequestAds;

    private ConsentInfo() {
    }

    public static ConsentInfo getInstance(Context context) {
        return instance;
    }

    /**
     * Updates the consent information; onUpdated hears the error, or null, on the main thread
     * after the call returns. Here it always hears null: no form to show.
     */
    public void requestConsentInfoUpdate(Activity activity, Consumer<ConsentError> onUpdated) {
        new Handler(Looper.getMainLooper()).post(() -> onUpdated.accept(null));
    }

    public boolean canRequestAds() {
        return testCanRequestAds;
    }

    /** Test only: what canRequestAds() answers from now on. */
    public static void testOnlySetCanRequestAds(boolean canRequestAds) {
        testCanRequestAds = canRequestAds;
    }
}
