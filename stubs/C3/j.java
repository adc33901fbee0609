// Stand-in for Play services' TaskApiCall and its builder: the remote call (d), features (e), auto-resolve flag (b), method key (c).
package C3;

public final class j {
    public boolean b;
    public int c;
    public Object d;
    public Object e;

    /** An empty builder. */
    public j() {
    }

    /** The call built from builder. */
    public j(j builder, common.ApiFeature[] features, boolean autoResolve, int methodKey) {
        this.d = builder.d;
        this.e = features;
        this.b = autoResolve;
        this.c = methodKey;
    }
}
