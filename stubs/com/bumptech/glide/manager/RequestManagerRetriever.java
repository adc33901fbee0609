package com.bumptech.glide.manager;

import android.app.Activity;

import com.bumptech.glide.b_2;
import com.bumptech.glide.k_2;

/** Stand-in for Glide's request manager retriever: a request manager for an activity. */
public final class RequestManagerRetriever {
    private final b_2 glide;

    public RequestManagerRetriever(b_2 glide) {
        this.glide = glide;
    }

    public k_2 c(Activity activity) {
        // New each call, unlike Glide's per-activity one.
        return new k_2(glide, activity);
    }
}
