// Stand-in for Glide's MediaMetadataRetriever initializer: gives the retriever its data source.
package support;

import android.media.MediaMetadataRetriever;

public interface DataSourceBinder {
    void setDataSource(MediaMetadataRetriever retriever, Object data);
}
