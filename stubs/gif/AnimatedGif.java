package gif;

import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.ImageDecoder;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable2;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;

/**
 * Stand-in for Glide's GIF drawable. The framework's ImageDecoder decodes the image, which plays
 * on its own where the platform animates it; the animation's length comes from the frame delays
 * in the GIF itself, and its start and end are reported to the registered callbacks.
 */
public final class AnimatedGif extends Drawable implements Animatable2 {
    private final Drawable image;
    private final long frameMillis;
    private final ArrayList<AnimationCallback> callbacks = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable ended = this::onEnded;
    /**
     * Starts at 1, so the GIF plays once; Glide's GifDrawable starts from the loop count stored in
     * the GIF.
     */
    private int loopCount = 1;
    private boolean running;

    public AnimatedGif(Drawable image, long frameMillis) {
        this.image = image;
        this.frameMillis = frameMillis;
        image.setCallback(new Callback() {
            @Override
            public void invalidateDrawable(Drawable who) {
                invalidateSelf();
            }

            @Override
            public void scheduleDrawable(Drawable who, Runnable what, long when) {
                scheduleSelf(what, when);
            }

            @Override
            public void unscheduleDrawable(Drawable who, Runnable what) {
                unscheduleSelf(what);
            }
        });
    }

    public static AnimatedGif decode(Resources resources, int resourceId) throws IOException {
        byte[] bytes;
        try (InputStream in = resources.openRawResource(resourceId)) {
            bytes = in.readAllBytes();
        }
        Drawable image = ImageDecoder.decodeDrawable(ImageDecoder.createSource(ByteBuffer.wrap(bytes)));
        return new AnimatedGif(image, totalDelayMillis(bytes));
    }

    /** The sum of the frame delays of a GIF (its graphic control extensions), in milliseconds. */
    static long totalDelayMillis(byte[] gif) {
        long total = 0;
        for (int i = 0; i + 5 < gif.length; i++) {
            if ((gif[i] & 0xFF) == 0x21 && (gif[i + 1] & 0xFF) == 0xF9 && gif[i + 2] == 4) {
                total += ((gif[i + 4] & 0xFF) | (gif[i + 5] & 0xFF) << 8) * 10L;
                i += 7;
            }
        }
        return total;
    }

    /** Plays the animation this many times (Glide's loop count). */
    public void setLoopCount(int loopCount) {
        // Glide gives 0 (the GIF's own count) and -1 (forever) special meanings. Here every value
        // becomes repeat count loopCount - 1 and an end timer of frameMillis * loopCount.
        this.loopCount = loopCount;
        if (image instanceof AnimatedImageDrawable) {
            ((AnimatedImageDrawable) image).setRepeatCount(loopCount - 1);
        }
    }

    @Override
    public void start() {
        if (running) {
            return;
        }
        running = true;
        if (image instanceof AnimatedImageDrawable) {
            ((AnimatedImageDrawable) image).start();
        }
        for (AnimationCallback callback : new ArrayList<>(callbacks)) {
            callback.onAnimationStart(this);
        }
        // The end comes from this timer (the summed frame delays times loopCount), not from the
        // last frame being drawn as in Glide, and it fires even where the image does not animate.
        handler.postDelayed(ended, frameMillis * loopCount);
    }

    private void onEnded() {
        running = false;
        for (AnimationCallback callback : new ArrayList<>(callbacks)) {
            callback.onAnimationEnd(this);
        }
    }

    @Override
    public void stop() {
        running = false;
        handler.removeCallbacks(ended);
        if (image instanceof AnimatedImageDrawable) {
            ((AnimatedImageDrawable) image).stop();
        }
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void registerAnimationCallback(AnimationCallback callback) {
        callbacks.add(callback);
    }

    @Override
    public boolean unregisterAnimationCallback(AnimationCallback callback) {
        return callbacks.remove(callback);
    }

    @Override
    public void clearAnimationCallbacks() {
        callbacks.clear();
    }

    @Override
    public void draw(Canvas canvas) {
        image.draw(canvas);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        image.setBounds(bounds);
    }

    @Override
    public int getIntrinsicWidth() {
        return image.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return image.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        image.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        image.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
