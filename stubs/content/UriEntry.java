// Stand-in for one WorkManager content-URI trigger, as app.compat.AppUtils.readBytes builds it.
package content;

import android.net.Uri;

public final class UriEntry {
    public final Uri uri;
    /** Whether changes below uri count too. */
    public final boolean triggerForDescendants;

    public UriEntry(Uri uri, boolean triggerForDescendants) {
        this.uri = uri;
        this.triggerForDescendants = triggerForDescendants;
    }
}
