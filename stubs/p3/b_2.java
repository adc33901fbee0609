// Stand-in for Material's text-appearance font callback (mode 1: owned by an app.ui3.TextDrawableHelper).
package p3;

public final class b_2 {
    public final int mode;
    public final Object owner;

    public b_2(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }
}
