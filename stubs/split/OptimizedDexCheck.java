// Stand-in for Play Core's check that a dex file has already been optimized.
package split;

import java.io.File;

public interface OptimizedDexCheck {
    boolean hasOptimizedDex(Object dexPathList, File dex, File dir);
}
