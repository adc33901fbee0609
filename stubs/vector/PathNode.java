// Stand-in for the vector-drawable library's path-data node (one command letter with its numbers),
// used by UiHelper.kt's path-data parser, which nothing in the app calls. Only the members that
// UiHelper.kt uses.
package vector;

import android.graphics.Path;

public final class PathNode {
    /** The command letter, such as 'M', 'l' or 'z'. */
    public final char type;
    public final float[] params;

    public PathNode(char type, float[] params) {
        this.type = type;
        this.params = params;
    }

    /** A copy with its own params array. */
    public PathNode(PathNode other) {
        this(other.type, other.params.clone());
    }

    /** Not stood in: no app job draws vector path data. */
    public static void toPath(PathNode[] nodes, Path path) {
        // Always throws; the library's version adds each node's commands to path.
        throw new UnsupportedOperationException("vector.PathNode.toPath is a stand-in");
    }
}
