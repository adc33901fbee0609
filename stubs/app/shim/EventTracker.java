// Stand-in for the measurement SDK's component base: its core, worker scheduler and clock.
package app.shim;

public abstract class EventTracker {
    public AnalyticsCore core;

    public abstract WorkerScheduler getScheduler();

    public abstract Object getClock();
}
