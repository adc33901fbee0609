// Stand-in for Firebase's in-app-messaging ("fiam") analytics listener registration.
package U2;

public final class g_2 {
    public final E0.e_2 client;
    public final k0.a_2 listener;

    public g_2(E0.e_2 client, k0.a_2 listener) {
        this.client = client;
        this.listener = listener;
    }
}
