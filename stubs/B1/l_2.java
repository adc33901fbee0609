// Stand-in for Firebase's Crashlytics ("clx") analytics listener registration.
package B1;

public final class l_2 {
    public final E0.e_2 client;
    public final k0.a_2 listener;

    public l_2(E0.e_2 client, k0.a_2 listener) {
        this.client = client;
        this.listener = listener;
    }
}
