// Stand-in for Play services' DynamiteModule.VersionPolicy.IVersions: a module's local and remote versions.
package modules;

import android.content.Context;

public interface VersionLookup {
    int getLocalVersion(Context context, String module);

    int getRemoteVersion(Context context, String module, boolean forceStaging);
}
