// Stand-in for the serializer a storage.StorageClient uses.
package codecs;

public interface Serializer {
}
