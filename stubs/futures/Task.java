// Stand-in for Play services' Task (in the first commit: tasks.PendingResult in app/shim/CallbackAdapter and e3.o_2 in app/appset/AppSetApiClient).
package futures;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/** A result or a failure that arrives once; continuations run after it arrives. */
public class Task {
    private final Object lock = new Object();
    private final List<Runnable> listeners = new ArrayList<>();
    private boolean complete;
    private Object result;
    private Exception exception;

    public boolean isComplete() {
        synchronized (lock) {
            return complete;
        }
    }

    /**
     * Cancellation is not modelled, so the real Task's canceled state and isCanceled do not exist
     * here.
     */
    public boolean isSuccessful() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    /** The result; throws if the task has not completed or failed. */
    public Object getResult() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (exception != null) {
                // Play services throws RuntimeExecutionException around the failure here; this
                // stub throws IllegalStateException with the failure as its cause.
                throw new IllegalStateException("Task failed", exception);
            }
            return result;
        }
    }

    /** The failure, or null. */
    public Exception getException() {
        synchronized (lock) {
            return exception;
        }
    }

    /** Completes the task with result unless it has already completed. */
    public boolean trySetResult(Object result) {
        // In Play services, results are set through TaskCompletionSource, not on Task itself.
        return finish(result, null);
    }

    /** Fails the task with exception unless it has already completed. */
    public boolean trySetException(Exception exception) {
        return finish(null, exception);
    }

    /**
     * Once this task completes, runs continuation on executor; the returned task completes as the
     * task the continuation gives does.
     */
    public Task continueWithTask(Executor executor, Continuation continuation) {
        Task next = new Task();
        whenComplete(() -> executor.execute(() -> {
            Task step;
            try {
                step = continuation.then(this);
            } catch (Exception e) {
                next.trySetException(e);
                return;
            }
            if (step == null) {
                next.trySetException(new NullPointerException("Continuation returned null"));
                return;
            }
            step.whenComplete(() -> {
                Exception failure = step.getException();
                if (failure != null) {
                    next.trySetException(failure);
                } else {
                    next.trySetResult(step.getResult());
                }
            });
        }));
        return next;
    }

    private boolean finish(Object result, Exception exception) {
        List<Runnable> toRun;
        synchronized (lock) {
            if (complete) {
                return false;
            }
            complete = true;
            this.result = result;
            this.exception = exception;
            toRun = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable listener : toRun) {
            listener.run();
        }
        return true;
    }

    private void whenComplete(Runnable listener) {
        synchronized (lock) {
            if (!complete) {
                listeners.add(listener);
                return;
            }
        }
        listener.run();
    }
}
