package app.ui;

import com.calretro.mezquitechromaticaccordion.activities.SplashActivity;

/**
 * Holds a SplashActivity reference only and has no behaviour of its own.
 */
public final class SplashHolder {

    public final SplashActivity activity;

    public SplashHolder(SplashActivity activity) {
        this.activity = activity;
    }
}
