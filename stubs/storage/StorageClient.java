// Stand-in for a storage client built from a data source and a serializer.
package storage;

public final class StorageClient {
    public final sources.DataSource source;
    public final codecs.Serializer serializer;

    public StorageClient(sources.DataSource source, codecs.Serializer serializer) {
        this.source = source;
        this.serializer = serializer;
    }
}
