// Stand-in for Glide's AssetUriLoader: loads android_asset URIs through the factory.
package loaders;

import android.content.res.AssetManager;

public final class AssetLoader implements Loader {
    public final AssetManager assets;
    public final int mode;
    public final AssetStreamFactory factory;

    public AssetLoader(AssetManager assets, int mode, AssetStreamFactory factory) {
        this.assets = assets;
        this.mode = mode;
        this.factory = factory;
    }
}
