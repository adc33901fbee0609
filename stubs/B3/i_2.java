// Stand-in for Material's rounded corner treatment.
package B3;

public class i_2 extends S2.g_2 {
}
