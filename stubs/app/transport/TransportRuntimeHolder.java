// Stand-in for the data transport's TransportRuntime: the shared runtime and its uploader.
package app.transport;

public final class TransportRuntimeHolder {
    private static TransportRuntimeHolder instance;

    public Uploader uploader;

    /** The shared runtime; throws if it has not been initialized (this build never does). */
    public static TransportRuntimeHolder getInstance() {
        // Nothing here sets instance, so this always throws.
        if (instance == null) {
            throw new IllegalStateException("Not initialized!");
        }
        return instance;
    }

    public interface Uploader {
        void upload(TransportContextInfo context, int attempt);
    }
}
