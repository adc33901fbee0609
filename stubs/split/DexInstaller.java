// Stand-in for Play Core's split-install loader: adds a split's dex and its extra files to a class loader.
package split;

import java.io.File;
import java.util.HashSet;

public interface DexInstaller {
    boolean installDex(ClassLoader loader, File workDir, File dex, boolean dispose);

    void installExtraDexes(ClassLoader loader, HashSet files);
}
