// Stand-in for the measurement SDK's worker-thread scheduler.
package app.shim;

public interface WorkerScheduler {
    /** Throws unless called on the worker thread. */
    void checkOnWorkerThread();

    /** Runs task on the worker thread. */
    void execute(Runnable task);
}
