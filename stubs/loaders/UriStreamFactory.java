// Stand-in for Glide's URI fetcher factory: a fetcher for one content URI.
package loaders;

import android.net.Uri;

public interface UriStreamFactory {
    com.bumptech.glide.load.data.e_2 openUriStream(Uri uri);
}
