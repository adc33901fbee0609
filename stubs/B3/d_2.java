// Stand-in for Material's cut corner treatment.
package B3;

public class d_2 extends S2.g_2 {
}
