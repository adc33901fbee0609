// Stand-in for the Google Mobile Ads SDK's banner AdView. No ad service runs here: loadAd answers
// no fill through the AdEventListener, unless a test set testOnlySetFill(true); then the view
// shows a plain banner ("Test banner ad") and reports it loaded. It answers on the main thread
// after the call returns.
package widgets;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import adcore.AdEventListener;
import adcore.AdLoadError;

public class FragmentView extends FrameLayout {
    private static boolean testFill;

    private AdEventListener adListener;

    public FragmentView(Context context) {
        super(context);
    }

    public FragmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdEventListener listener) {
        this.adListener = listener;
    }

    /** Loads a banner into this view; the ad listener hears how it ends. */
    public void loadAd(j2.g_2 request) {
        boolean fill = testFill;
        new Handler(Looper.getMainLooper()).post(() -> {
            AdEventListener listener = adListener;
            if (!fill) {
                if (listener != null) {
                    listener.onAdFailedToLoad(AdLoadError.noFill());
                }
                return;
            }
            removeAllViews();
            TextView banner = new TextView(getContext());
            banner.setText("Test banner ad");
            banner.setGravity(Gravity.CENTER);
            banner.setBackgroundColor(Color.LTGRAY);
            int height = (int) (50 * getResources().getDisplayMetrics().density);
            addView(banner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    /** Test only: whether loads from now on fill (true) or answer no fill (false). */
    public static void testOnlySetFill(boolean fill) {
        testFill = fill;
    }
}
