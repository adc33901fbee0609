// Stand-in for Glide's MultiModelLoaderFactory, handed to loader factories.
package loaders;

public interface LoaderRegistry {
}
