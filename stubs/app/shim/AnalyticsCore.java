// Stand-in for the measurement SDK's core object: its log, scheduler, prefs, clock, config and service client.
package app.shim;

public abstract class AnalyticsCore {
    public MeasurementLog log;
    public WorkerScheduler scheduler;
    public AnalyticsPrefs prefs;
    public Object clock;
    public Config config;

    public abstract boolean isRestricted();

    public abstract AppInfo getAppInfo();

    public abstract ServiceClient getServiceClient();

    /** Throws if the component has not been created. */
    public static void assertComponentReady(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    /** Throws if the component has not been created. */
    public static void assertInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    /** Flag values by app id. */
    public interface Config {
        boolean getBooleanFlag(String appId, Flag flag);

        String getStringFlag(String appId, Flag flag);

        long getLongFlag(String appId, Flag flag);

        int getIntFlag(String appId, Flag flag);

        double getDoubleFlag(String appId, Flag flag);
    }

    public interface AppInfo {
        String getAppId();
    }
}
