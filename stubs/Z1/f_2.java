package Z1;

/** Thin stand-in for the datatransport runtime's TransportBackend. */
public interface f_2 {
}
