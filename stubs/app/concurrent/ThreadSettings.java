// Stand-in for a thread factory's settings: the thread priority and the StrictMode policy to apply.
package app.concurrent;

import android.os.StrictMode;

public final class ThreadSettings {
    public int priority;
    public StrictMode.ThreadPolicy threadPolicy;
}
