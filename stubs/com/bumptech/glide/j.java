package com.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.bumptech.glide.request.RequestListener;

import gif.AnimatedGif;
import options.BaseLoadOptions;
import targets.ImageTarget;

/**
 * Stand-in for Glide's request builder: loads a drawable resource, hands it to the listener and
 * then to the target. Loading is synchronous; the result is the same as Glide's once it is ready.
 */
public final class j extends BaseLoadOptions implements Cloneable {
    public final Context O;
    public final Class Q;
    private final k_2 requestManager;
    private int resourceId;
    private RequestListener listener;

    public j(b_2 glide, k_2 requestManager, Class transcodeClass, Context context) {
        this.requestManager = requestManager;
        this.Q = transcodeClass;
        this.O = context;
    }

    /** Applies the given options on top of this request's. */
    public j a(BaseLoadOptions options) {
        apply(options);
        return this;
    }

    /** Loads the drawable resource with this id. */
    public j v(int resourceId) {
        this.resourceId = resourceId;
        return this;
    }

    /** Sets the listener told when the resource is ready. */
    public j u(RequestListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public j clone() {
        try {
            return (j) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** Loads the resource into the target with the given options. */
    public void t(ImageTarget target, BaseLoadOptions options) {
        Drawable resource;
        // Loads synchronously on the caller's thread and only logs a failure, while Glide loads in
        // the background and reports failures to the listener's onLoadFailed.
        try {
            resource = options.isAnimated() && AnimatedGif.class.equals(Q)
                    ? AnimatedGif.decode(O.getResources(), resourceId)
                    : O.getDrawable(resourceId);
        } catch (Exception e) {
            Log.w("Glide", "Load failed for resource " + resourceId, e);
            return;
        }
        if (listener == null || !listener.onResourceReady(resource)) {
            target.onResourceReady(resource);
        }
    }
}
