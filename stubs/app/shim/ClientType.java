// Stand-in for the measurement SDK's client types.
package app.shim;

public enum ClientType {
    SGTM_CLIENT
}
