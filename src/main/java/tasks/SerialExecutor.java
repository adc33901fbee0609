/*
 * Links jobs into a chain: each enqueued job becomes a continuation of the current tail task on
 * the wrapped executor, and then becomes the new tail. execute bypasses the chain.
 */
package tasks;

import util.Tasks;

import actions.TaskAction;

import futures.Task;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class SerialExecutor implements Executor {

    public final ExecutorService executor;
    public final Object lock = new Object();
    public Task tail = Tasks.forResult(null);

    public SerialExecutor(ExecutorService executor) {
        this.executor = executor;
    }

    public final Task enqueueRunnable(Runnable runnable) {
        // The lock makes reading and replacing tail a single step, so two concurrent calls cannot
        // both attach to the same tail.
        synchronized (lock) {
            Task newTail = tail.continueWithTask(executor, new TaskAction(23, runnable));
            tail = newTail;
            return newTail;
        }
    }

    public final Task enqueueTask(Callable job) {
        synchronized (lock) {
            Task newTail = tail.continueWithTask(executor, new TaskAction(22, job));
            tail = newTail;
            return newTail;
        }
    }

    @Override
    public final void execute(Runnable command) {
        executor.execute(command);
    }
}
