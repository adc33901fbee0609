// Stand-in for AndroidX core's Insets (androidx.core.graphics.Insets): four edges, in pixels.
package K;

public final class c_2 {
    /** No inset on any edge (Insets.NONE). */
    public static final c_2 e = new c_2(0, 0, 0, 0);

    public final int left;
    public final int top;
    public final int right;
    public final int bottom;

    /**
     * This constructor is public, whereas Insets is built through of(), which returns NONE for
     * four zero edges; here each call gives a new instance.
     */
    public c_2(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof c_2)) {
            return false;
        }
        c_2 insets = (c_2) other;
        return left == insets.left && top == insets.top && right == insets.right && bottom == insets.bottom;
    }

    @Override
    public int hashCode() {
        return ((left * 31 + top) * 31 + right) * 31 + bottom;
    }

    @Override
    public String toString() {
        return "Insets{left=" + left + ", top=" + top + ", right=" + right + ", bottom=" + bottom + "}";
    }
}
