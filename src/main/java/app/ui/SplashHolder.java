package app.ui;

import com.bumptech.glide.request.RequestListener;
import com.calretro.mezquitechromaticaccordion.activities.SplashActivity;

import gif.AnimatedGif;

/**
 * The splash logo's load listener: once the logo is loaded it plays once, and its end opens the
 * main screen (ViewActionHandler type 0).
 */
public final class SplashHolder implements RequestListener<AnimatedGif> {

    public final SplashActivity activity;

    public SplashHolder(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onResourceReady(AnimatedGif resource) {
        ViewActionHandler handler = new ViewActionHandler(activity, 0);
        handler.platformCallback = new R0.b_2(handler);
        resource.setLoopCount(1);
        resource.registerAnimationCallback(handler.platformCallback);
        return false;
    }
}
