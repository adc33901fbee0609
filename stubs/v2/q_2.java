// Stand-in for the Google Mobile Ads SDK's mediation listener of an ad adapter (the type
// AdCallback's mode 1 keeps; its object is a qr).
package v2;

public interface q_2 {
}
