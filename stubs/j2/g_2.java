// Stand-in for the Google Mobile Ads SDK's AdRequest, built from a j2.f_2 builder. The stand-in
// ads answer every request the same way, so it carries nothing else.
package j2;

public final class g_2 {
    public final f_2 builder;

    public g_2(f_2 builder) {
        this.builder = builder;
    }
}
