// Stand-in for Material's corner treatment (the base type of B3.i_2 and B3.d_2).
package S2;

public class g_2 {
}
