/*
 * Toggles the banner ad view around an app-open loading screen, with mode choosing which broadcast
 * is handled: mode 0 shows the banner on intent_hide_app_open_loading, and any other mode hides it
 * on intent_show_app_open_loading.
 */
package app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.calretro.mezquitechromaticaccordion.activities.MainActivity;

import java.util.Objects;

public final class LoadingOverlayReceiver extends BroadcastReceiver {
    public final int mode;
    public final MainActivity activity;

    public LoadingOverlayReceiver(MainActivity mainActivity, int mode) {
        this.mode = mode;
        this.activity = mainActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Any non-zero mode, not just 1, takes the default branch.
        switch (mode) {
            case 0:
                // A broadcast with a null or non-matching action is ignored, so one receiver per
                // mode is needed to handle both events.
                if (intent.getAction() != null && Objects.equals(intent.getAction(), "intent_hide_app_open_loading")) {
                    View view = activity.bannerAdView;
                    view.setVisibility(View.VISIBLE);
                }
                return;
            default:
                if (intent.getAction() != null && Objects.equals(intent.getAction(), "intent_show_app_open_loading")) {
                    View view = activity.bannerAdView;
                    view.setVisibility(View.GONE);
                }
                return;
        }
    }
}
