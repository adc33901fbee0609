/*
 * Receives the result of a consent-information update and starts ads on MainActivity when its
 * consentInformation allows ad requests.
 */
package app.ui;

import android.util.Log;

import com.calretro.mezquitechromaticaccordion.activities.MainActivity;

import consent.ConsentError;
import consentinfo.ConsentInfo;

public final class ConsentInfoCallback {
    public final MainActivity activity;

    public ConsentInfoCallback(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * A non-null error is only logged as a warning; the canRequestAds check still runs, so ads can
     * start despite the error.
     */
    public final void onConsentInfoUpdated(ConsentError error) {
        if (error != null) {
            Log.w("GDPR", error.code + ": " + error.message);
        }
        MainActivity mainActivity = this.activity;
        ConsentInfo consentInfo = mainActivity.consentInformation;
        if (consentInfo.canRequestAds()) {
            mainActivity.initAds();
        }
    }
}
