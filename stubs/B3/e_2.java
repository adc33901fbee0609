// Stand-in for the App Set client's remote call (the step run against the connected service).
package B3;

public final class e_2 {
    public final Object client;

    public e_2(Object client) {
        this.client = client;
    }
}
