// Stand-in for a serial executor: runNext starts the next queued task.
package app.executor;

public interface SerialRunner {
    void runNext();
}
