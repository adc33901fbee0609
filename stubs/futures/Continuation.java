// Stand-in for Play services' Continuation: the step run after a task completes, giving the next task.
package futures;

public interface Continuation {
    Task then(Task previous) throws Exception;
}
