// Stand-in for Firebase's data-collection state: a is whether collection is enabled.
package B4;

public class a_2 {
    public boolean a;
}
