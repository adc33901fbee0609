// Part of the Google Mobile Ads SDK stand-in (no ad service runs here): the part the stand-in ads
// share. A load answers on the main thread, after the call returns: no fill, unless a test
// supplied an ad. A supplied full-screen ad shows as a plain full-screen Dialog over the
// activity, reports shown and dismissed to its full-screen callback, and closes on its Close
// button or Back.
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import adcore.AdLoadError;
import adload.AdLoadListener;

public final class StandInAds {
    /** AdError code: this ad was shown already. */
    public static final int CODE_ALREADY_SHOWN = 1;
    /** AdError code: no activity that can show it. */
    public static final int CODE_NO_ACTIVITY = 2;

    private static final String DOMAIN = "com.google.android.gms.ads";

    private StandInAds() {
    }

    /** Answers a load with ad, or with no fill when ad is null. */
    public static void answerLoad(AdLoadListener listener, Object ad) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (ad == null) {
                listener.onAdFailedToLoad(AdLoadError.noFill());
            } else {
                listener.onAdLoaded(ad);
            }
        });
    }

    /**
     * Shows a supplied full-screen ad over activity. callback (may be null) hears e() once the
     * view is up, then a() when the user closes it; onClosed, if any, runs just before a(). When
     * the ad was shown before, or the activity is gone, callback hears c(error) and nothing shows.
     * Like the SDK, e() and c(error) come on the main thread after the show call returns.
     */
    public static void showFullScreen(Activity activity, boolean alreadyShown, String label,
            j2.u_2 callback, Runnable onClosed) {
        if (alreadyShown || activity == null || activity.isFinishing() || activity.isDestroyed()) {
            if (callback != null) {
                j2.a_2 error = alreadyShown
                        ? new j2.a_2(CODE_ALREADY_SHOWN, "The ad has already been shown.", DOMAIN)
                        : new j2.a_2(CODE_NO_ACTIVITY, "No activity to show the ad in.", DOMAIN);
                new Handler(Looper.getMainLooper()).post(() -> callback.c(error));
            }
            return;
        }
        // A plain black dialog with the label and a Close button stands in for the ad's creative,
        // which the SDK loads and renders.
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        FrameLayout frame = new FrameLayout(activity);
        frame.setBackgroundColor(Color.BLACK);
        TextView text = new TextView(activity);
        text.setText(label);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        frame.addView(text, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(view -> dialog.dismiss());
        frame.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        dialog.setContentView(frame);
        dialog.setCancelable(true);
        dialog.setOnDismissListener(shownDialog -> {
            if (onClosed != null) {
                onClosed.run();
            }
            if (callback != null) {
                callback.a();
            }
        });
        dialog.show();
        if (callback != null) {
            // Only the shown, dismissed and failed callbacks fire here; the SDK also reports
            // impressions and clicks.
            new Handler(Looper.getMainLooper()).post(callback::e);
        }
    }
}
