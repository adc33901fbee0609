/*
 * a() always throws, whereas CctTransportBackend's decorate returns the event with fields added.
 */
package W1;

/**
 * Thin stand-in for datatransport's CCT backend, under the shortened name app/ui/BackgroundWorkRunnable
 * (mode 1) uses: a() decorates an event before it is stored. Library code, not rebuilt here.
 */
public class c_2 implements Z1.f_2 {
    public Y1.h_2 a(Y1.h_2 event) {
        throw new UnsupportedOperationException("Transport runtime internals are not rebuilt");
    }
}
