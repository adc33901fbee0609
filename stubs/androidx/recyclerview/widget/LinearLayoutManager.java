// Stand-in for AndroidX's LinearLayoutManager: it only tells the stand-in RecyclerView its
// orientation (RecyclerView.HORIZONTAL or VERTICAL); the list lays its items out itself.
package androidx.recyclerview.widget;

public class LinearLayoutManager {
    public final int orientation;

    public LinearLayoutManager(int orientation) {
        this.orientation = orientation;
    }
}
