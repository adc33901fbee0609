// Stand-in for the measurement SDK's AppMeasurementSdk, the client an analytics connector wraps.
package E0;

public final class e_2 {
}
