// Stand-in for the transport uploader's flush request: transportTarget holds the transport context.
package app.upload;

public final class EventFlusher {
    public app.core.TaskTarget transportTarget;
}
