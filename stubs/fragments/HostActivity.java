// Stand-in for AndroidX's FragmentHostCallback: what a fragment is attached to. context is the
// hosting activity.
package fragments;

import android.content.Context;

public final class HostActivity {
    public final Context context;

    public HostActivity(Context context) {
        this.context = context;
    }
}
