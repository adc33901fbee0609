package f2;

/**
 * Thin stand-in for the datatransport runtime's SQLite event store, under the shortened name
 * app/ui/BackgroundWorkRunnable (mode 1) uses: h() runs a critical section. Not rebuilt here.
 */
public class h_2 implements g2.c_2 {
    public Object h(Object criticalSection) {
        throw new UnsupportedOperationException("Transport runtime internals are not rebuilt");
    }
}
