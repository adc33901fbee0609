// Stand-in for the holder of a submitted task's future (an app.concurrent.TaskFuture).
package app.tasks;

public final class FutureHolder {
    public Object future;
}
