// Stand-in for the Google Mobile Ads SDK's ad request builder; the app builds it with kind 2.
package j2;

public final class f_2 {
    public final int kind;

    public f_2(int kind) {
        this.kind = kind;
    }
}
