// Stand-in for Play Core's path-element maker for older DexPathLists: makePathElements(List, File, List).
package elements;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class DexElementFactory implements split.PathElementFactory {
    public final int mode;

    public DexElementFactory(int mode) {
        this.mode = mode;
    }

    /** Calls dexPathList's makePathElements(files, null, suppressedExceptions). */
    @Override
    public Object[] makePathElements(Object dexPathList, ArrayList files, ArrayList suppressedExceptions) {
        return (Object[]) S3.b_2.invokeMethodWithFile(dexPathList, "makePathElements", List.class, files,
                (File) null, List.class, suppressedExceptions);
    }
}
