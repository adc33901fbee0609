// Stand-in for the WorkManager content-URI trigger list that app.compat.AppUtils.readBytes fills.
package content;

import java.util.ArrayList;
import java.util.List;

public final class TrackList {
    /** The triggers, in the order read. */
    public final List<UriEntry> entries = new ArrayList<>();
}
