package Y1;

/** Thin stand-in for the datatransport runtime's EventInternal (an event to send). */
public class h_2 {
}
