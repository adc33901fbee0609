package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.RequestManagerRetriever;

/**
 * Stand-in for Glide's entry point (the image loader that the splash calls under this name):
 * one instance per process, handing out request managers.
 */
public final class b_2 {
    private static b_2 instance;

    public final RequestManagerRetriever E = new RequestManagerRetriever(this);

    public static synchronized b_2 b(Context context) {
        if (instance == null) {
            instance = new b_2();
        }
        return instance;
    }
}
