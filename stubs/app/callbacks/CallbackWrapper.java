// Thin stand-in for one of the datatransport runtime's merged critical-section lambdas (kind 19:
// reset the client health metrics of the store it holds), run under the synchronization guard by
// app/player/NoteStateRunnable kind 1. The transport runtime is library code, not rebuilt here.
package app.callbacks;

public final class CallbackWrapper {
    public final int kind;
    public final Object target;

    public CallbackWrapper(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
