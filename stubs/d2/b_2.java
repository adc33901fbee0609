/*
 * Holds only the registry and guard; nothing here schedules work.
 */
package d2;

import java.util.logging.Logger;

/**
 * Thin stand-in for the datatransport runtime's default scheduler, under the shortened names
 * app/ui/BackgroundWorkRunnable (mode 1) uses: the backend registry c, the synchronization guard
 * e and the logger f. The transport runtime is library code, not rebuilt here: nothing makes a
 * scheduler.
 */
public final class b_2 {
    public static final Logger f = Logger.getLogger("DefaultScheduler");

    /** The registered transport backends, by name. */
    public final BackendRegistry c;
    public final g2.c_2 e;

    public b_2(BackendRegistry registry, g2.c_2 guard) {
        this.c = registry;
        this.e = guard;
    }

    /** Stand-in for the runtime's backend registry: the backend registered under a name, or null. */
    public interface BackendRegistry {
        Z1.f_2 a(String backendName);
    }
}
