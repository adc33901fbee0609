package g2;

/** Thin stand-in for the datatransport runtime's SynchronizationGuard. */
public interface c_2 {
}
