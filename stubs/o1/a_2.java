package o1;

/** Stand-in for Play Billing's AcknowledgePurchaseResponseListener. */
public interface a_2 {
    void a(e_2 result);
}
