// Stand-in for Glide's UriLoader: loads content URIs through the factory.
package loaders;

public final class UriLoader implements Loader {
    public final UriStreamFactory factory;

    public UriLoader(UriStreamFactory factory) {
        this.factory = factory;
    }
}
