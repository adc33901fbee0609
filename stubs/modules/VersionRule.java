// Stand-in for Play services' DynamiteModule.VersionPolicy: chooses the local or the remote module.
package modules;

import android.content.Context;

public interface VersionRule {
    ModuleChoice checkModuleVersion(Context context, String module, VersionLookup versions);
}
