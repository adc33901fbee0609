// Stand-in for Glide's ModelLoaderFactory: builds a loader.
package loaders;

public interface LoaderFactory {
    Loader createLoader(LoaderRegistry registry);
}
