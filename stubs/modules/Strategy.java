// Stand-in for Play Core's split-install dex strategy ("zip" or "path").
package modules;

import java.io.File;

public final class Strategy {
    private Strategy() {
    }

    /** Installing a split's dex needs Play Core, which this build does not include: always throws. */
    public static boolean install(ClassLoader loader, File workDir, File dex, boolean dispose,
            loaders.EntryHandler extractor, String elementType, Object check) {
        throw new UnsupportedOperationException("Split install is not part of this build");
    }
}
