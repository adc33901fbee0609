// Stand-in for Play services' Api.AbstractClientBuilder (mode picks the client it builds).
package N2;

public final class b_2 {
    public final int mode;

    public b_2(int mode) {
        this.mode = mode;
    }
}
