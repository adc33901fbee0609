// Stand-in for Play services' Tasks (in the first commit: async.TaskUtils in app/shim/CallbackAdapter and A5.h_2 in app/appset/AppSetApiClient).
package util;

import futures.Continuation;
import futures.Task;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class Tasks {
    private Tasks() {
    }

    /** A task already completed with result. */
    public static Task forResult(Object result) {
        Task task = new Task();
        task.trySetResult(result);
        return task;
    }

    /** A task already failed with exception. */
    public static Task forException(Exception exception) {
        Task task = new Task();
        task.trySetException(exception);
        return task;
    }

    /**
     * A task that completes with null once every task has completed, or fails with the first
     * failure seen.
     */
    public static Task allOf(List tasks) {
        if (tasks.isEmpty()) {
            return forResult(null);
        }
        Task all = new Task();
        AtomicInteger left = new AtomicInteger(tasks.size());
        AtomicReference<Exception> failure = new AtomicReference<>();
        Executor direct = Runnable::run;
        // The failure is passed on as it is; Play services' whenAll fails with an
        // ExecutionException that counts the failed tasks.
        Continuation count = previous -> {
            if (previous.getException() != null) {
                failure.compareAndSet(null, previous.getException());
            }
            if (left.decrementAndGet() == 0) {
                if (failure.get() != null) {
                    all.trySetException(failure.get());
                } else {
                    all.trySetResult(null);
                }
            }
            return forResult(null);
        };
        for (Object task : tasks) {
            ((Task) task).continueWithTask(direct, count);
        }
        return all;
    }
}
