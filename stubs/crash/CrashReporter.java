// Stand-in for Crashlytics' core: controller is its crash controller.
package crash;

public abstract class CrashReporter {
    public CrashController controller;
}
