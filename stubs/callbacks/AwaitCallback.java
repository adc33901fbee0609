// Stand-in for Crashlytics' race step: passes the first task outcome on to the shared completion source.
package callbacks;

import futures.Continuation;
import futures.Task;
import futures.TaskCompletionSource;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AwaitCallback implements Continuation {
    public final TaskCompletionSource source;
    public final AtomicBoolean otherCompleted;
    public final Object cancellation;
    public final int mode;

    public AwaitCallback(TaskCompletionSource source, AtomicBoolean otherCompleted, Object cancellation, int mode) {
        this.source = source;
        this.otherCompleted = otherCompleted;
        this.cancellation = cancellation;
        this.mode = mode;
    }

    /** The first outcome wins; later ones are ignored by the source. */
    @Override
    public Task then(Task previous) {
        if (previous.isSuccessful()) {
            source.task.trySetResult(previous.getResult());
        } else if (previous.getException() != null) {
            source.task.trySetException(previous.getException());
        }
        return util.Tasks.forResult(null);
    }
}
