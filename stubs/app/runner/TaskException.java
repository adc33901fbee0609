// Thin stand-in for the datatransport runtime's SynchronizationException: the synchronization
// guard could not be taken (caught in app/player/NoteStateRunnable kind 1).
package app.runner;

public class TaskException extends RuntimeException {
    public TaskException(String message, Throwable cause) {
        super(message, cause);
    }
}
