// Stand-in for the library's posted tasks (AppCompat sub-menu opening, measurement event and service calls); not app.dispatch.DispatchTask.
package dispatch;

import android.os.Bundle;

/** The work these tasks stand for lives in the SDKs, which this build does not include. */
public final class DispatchTask implements Runnable {
    public final int mode;
    public final Object[] args;

    /** Opens the hovered item's sub-menu (mode 16). */
    public DispatchTask(Object popup, Object nextLevel, Object item, Object menu, int mode, boolean flag) {
        this.mode = mode;
        this.args = new Object[]{popup, nextLevel, item, menu, flag};
    }

    /** Logs an event with its origin, name and parameters. */
    public DispatchTask(Object sink, String origin, String name, Bundle params) {
        this.mode = -1;
        this.args = new Object[]{sink, origin, name, params};
    }

    /** A service-client call (modes 8 and 9) whose answer goes into result. */
    public DispatchTask(Object client, Object result, Object snapshot, Object request, int mode) {
        this.mode = mode;
        this.args = new Object[]{client, result, snapshot, request};
    }

    @Override
    public void run() {
        throw new UnsupportedOperationException("SDK task " + mode + " is not part of this build");
    }
}
