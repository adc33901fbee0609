// Stand-in for the library interface that runs an ElementCollector for UiHelper.runAll (which
// nothing in the app calls). Only the member that UiHelper.kt uses.
package runner;

public interface ScopeRunner {
    void run(ElementCollector collector);
}
