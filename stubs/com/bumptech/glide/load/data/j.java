// Stand-in for Glide's asset-path fetcher: one asset path of an AssetManager.
package com.bumptech.glide.load.data;

import android.content.res.AssetManager;

public final class j implements e_2 {
    public final AssetManager assets;
    public final String path;
    public final int mode;

    public j(AssetManager assets, String path, int mode) {
        this.assets = assets;
        this.path = path;
        this.mode = mode;
    }
}
