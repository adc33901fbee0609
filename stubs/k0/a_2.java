// Stand-in for Play services' Api: a named API with its client builder and client key.
package k0;

public class a_2 {
    public final String name;
    public final N2.b_2 clientBuilder;
    public final Z3.c_2 clientKey;

    public a_2(String name, N2.b_2 clientBuilder, Z3.c_2 clientKey) {
        this.name = name;
        this.clientBuilder = clientBuilder;
        this.clientKey = clientKey;
    }
}
