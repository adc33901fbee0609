/*
 * Joins two tasks into one returned task through a shared callback.
 */
package tasks;

import callbacks.AwaitCallback;

import executors.DirectExecutor;

import futures.Task;
import futures.TaskCompletionSource;

import app.shim.CallbackAdapter;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class TaskAwaiter {

    public static final DirectExecutor DIRECT_EXECUTOR = new DirectExecutor(0);

    // Both tasks report to the same callback, which completes the returned task.
    public static Task awaitBoth(Task left, Task right) {
        CallbackAdapter callback = new CallbackAdapter(5);
        TaskCompletionSource source = new TaskCompletionSource((CallbackAdapter) callback.target);
        // One AwaitCallback, holding an AtomicBoolean that starts false, is attached to both
        // tasks, so both continuations share that flag and the same completion source.
        AwaitCallback awaitCallback = new AwaitCallback(source, new AtomicBoolean(false), callback, 1);
        left.continueWithTask(DIRECT_EXECUTOR, awaitCallback);
        right.continueWithTask(DIRECT_EXECUTOR, awaitCallback);
        return source.task;
    }
}
