// Stand-in for the measurement SDK's client of the measurement service.
package app.shim;

public interface ServiceClient {
    void checkOnWorkerThread();

    void checkInitialized();

    AppSnapshot createSnapshot(boolean flag);

    void submit(Runnable task);
}
