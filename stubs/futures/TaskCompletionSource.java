// Stand-in for Play services' TaskCompletionSource: the task its owner completes.
package futures;

public class TaskCompletionSource {
    /**
     * Play services hands this out through getTask() and completes it through the source's
     * setResult and setException; here callers complete the task directly.
     */
    public final Task task = new Task();

    /** cancellationToken is accepted for the callers' shape; cancellation is not modelled. */
    public TaskCompletionSource(Object cancellationToken) {
    }
}
