// Stand-in for the measurement SDK's snapshot of app data sent to the service.
package app.shim;

public final class AppSnapshot {
}
