// Stand-in for Play Core's path-element maker: DexPathList elements for the given files.
package split;

import java.util.ArrayList;

public interface PathElementFactory {
    Object[] makePathElements(Object dexPathList, ArrayList files, ArrayList suppressedExceptions);
}
