// Thin stand-in for the datatransport runtime's Uploader, under the names that
// app/player/NoteStateRunnable kind 1 (its upload job) uses: the synchronization guard runner, the
// client health metrics store source, the context, the work scheduler failureHandler, and
// connect (logAndUpdateState). The transport runtime is library code, not rebuilt here: nothing
// makes an uploader.
package app.connect;

import android.content.Context;

import app.tasks.ResourceHolder;

public final class ConnectionHelper {
    public final g2.c_2 runner;
    public final ResourceHolder source;
    public final Context context;
    public final FailureHandler failureHandler;

    public ConnectionHelper(g2.c_2 runner, ResourceHolder source, Context context, FailureHandler failureHandler) {
        this.runner = runner;
        this.source = source;
        this.context = context;
        this.failureHandler = failureHandler;
    }

    /** Sends the stored events of the backend; not rebuilt. */
    public void connect(Y1.i_2 transportContext, int attempt) {
        // Every call throws here, whereas the runtime's Uploader sends the events and records the
        // outcome.
        throw new UnsupportedOperationException("Transport runtime internals are not rebuilt");
    }

    /** Stand-in for the runtime's WorkScheduler: schedules attempt for the context again. */
    public interface FailureHandler {
        void onFailure(Y1.i_2 transportContext, int attempt, boolean force);
    }
}
