/*
 * Only holds its arguments; nothing here persists the event.
 */
package d2;

/**
 * Thin stand-in for the datatransport scheduler's critical section that persists one event for a
 * backend (app/ui/BackgroundWorkRunnable mode 1 hands it to the guard). Not rebuilt here.
 */
public final class a_2 {
    public final b_2 scheduler;
    public final Y1.i_2 transportContext;
    public final Y1.h_2 event;
    public final int kind;

    public a_2(b_2 scheduler, Y1.i_2 transportContext, Y1.h_2 event, int kind) {
        this.scheduler = scheduler;
        this.transportContext = transportContext;
        this.event = event;
        this.kind = kind;
    }
}
