// Stand-in for Firebase's background-state listener of one app: a is the app.
package S3;

public final class d_2 {
    public g_2 a;
}
