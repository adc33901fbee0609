// Stand-in for the result the measurement service delivers through RemoteCallback.
package app.shim;

public final class RemoteResult {
}
