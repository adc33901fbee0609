package V1;

/** Thin stand-in for datatransport's TransportScheduleCallback: null on success, else the error. */
public interface f_2 {
    void b(Exception error);
}
