// Stand-in for the measurement SDK's local event store, opened on a context.
package app.shim;

import android.content.Context;

public final class LocalStore {
    public final Context context;
    public final boolean flag;

    public LocalStore(Context context, boolean flag) {
        this.context = context;
        this.flag = flag;
    }
}
