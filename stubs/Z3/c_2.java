// Stand-in for a small library value told apart by mode: a Play services Api.ClientKey (8) and an analytics-connector handle (21).
package Z3;

public final class c_2 {
    public final int mode;

    public c_2(int mode) {
        this.mode = mode;
    }
}
