// Stand-in for the future a submitted Callable completes (an app.futures.ResultFuture).
package app.concurrent;

public abstract class TaskFuture extends app.futures.ResultFuture {
}
