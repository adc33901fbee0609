// Thin stand-in for the datatransport uploader's critical section that schedules the next upload
// attempt while the network is down (app/player/NoteStateRunnable kind 1). Not rebuilt here.
package app.connect;

public final class ConnectTask {
    public final ConnectionHelper uploader;
    public final Y1.i_2 transportContext;
    public final int attempt;

    public ConnectTask(ConnectionHelper uploader, Y1.i_2 transportContext, int attempt) {
        this.uploader = uploader;
        this.transportContext = transportContext;
        this.attempt = attempt;
    }
}
