// Stand-in for a measurement SDK component (a base.CoreHolder).
package app.shim;

public abstract class AnalyticsComponent extends base.CoreHolder {
}
