// Stand-in for Firebase's FirebaseApp: the registry of apps and the parts of one app.
package S3;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class g_2 {
    /** Lock for l. */
    public static final Object k = new Object();
    /** The apps by name. */
    public static final Map l = new HashMap();

    /** The app's components. */
    public app.core.ComponentLookup d;
    /** Whether automatic resource management is on. */
    public final AtomicBoolean e = new AtomicBoolean();
    /** The background-state listeners (d_2). */
    public final CopyOnWriteArrayList i = new CopyOnWriteArrayList();
    /** The heart-beat controller (v4.c_2). */
    public app.inject.ValueProvider h;

    /** The app's persistence key. */
    public abstract String c();

    /** Starts the app's eager components. */
    public abstract void d();
}
