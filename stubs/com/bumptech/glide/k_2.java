package com.bumptech.glide;

import android.content.Context;

import options.BaseLoadOptions;

/** Stand-in for Glide's request manager: the loader and context that requests are built on. */
public final class k_2 {
    /** The options that make a request decode an animated image. */
    public static final BaseLoadOptions K = new BaseLoadOptions().animated();

    public final b_2 z;
    public final Context A;

    public k_2(b_2 glide, Context context) {
        this.z = glide;
        this.A = context;
    }
}
