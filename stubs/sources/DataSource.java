// Stand-in for the data source a storage.StorageClient reads.
package sources;

public interface DataSource {
}
