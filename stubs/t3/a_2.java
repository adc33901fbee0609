// Stand-in for Material's elevation overlay provider: a is whether the overlay is enabled.
package t3;

public class a_2 {
    public boolean a;
}
