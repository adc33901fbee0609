// Thin stand-in for the datatransport runtime's ClientHealthMetricsStore (the source whose metrics
// app/player/NoteStateRunnable kind 1 resets before an upload).
package app.tasks;

public interface ResourceHolder {
}
