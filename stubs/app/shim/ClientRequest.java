// Stand-in for the measurement SDK's request for one client type.
package app.shim;

public final class ClientRequest {
    public final ClientType type;

    private ClientRequest(ClientType type) {
        this.type = type;
    }

    public static ClientRequest forType(ClientType type) {
        return new ClientRequest(type);
    }
}
