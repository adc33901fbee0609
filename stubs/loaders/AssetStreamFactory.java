// Stand-in for Glide's asset fetcher factory: a fetcher for one asset path.
package loaders;

import android.content.res.AssetManager;

public interface AssetStreamFactory {
    com.bumptech.glide.load.data.e_2 openAssetStream(AssetManager assets, String path);
}
