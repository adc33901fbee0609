// Stand-in for Play services' GoogleApi: an API client; c runs a call against Play services.
package J2;

import android.content.Context;

import futures.Task;

public abstract class g_2 {
    public final Context apiContext;
    public final k0.a_2 api;
    public final b_2 options;
    public final f_2 settings;

    public g_2(Context context, k0.a_2 api, b_2 options, f_2 settings) {
        this.apiContext = context;
        this.api = api;
        this.options = options;
        this.settings = settings;
    }

    /** Play services is not part of this build, so the call's task fails at once. */
    public Task c(int method, C3.j call) {
        // Both arguments are ignored, whereas GoogleApi sends the call to Play services.
        return util.Tasks.forException(new UnsupportedOperationException("Play services calls are not part of this build"));
    }
}
