package Y1;

/** Thin stand-in for the datatransport runtime's TransportContext: a is the backend name. */
public final class i_2 {
    public final String a;

    public i_2(String backendName) {
        this.a = backendName;
    }
}
