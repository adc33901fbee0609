// Stand-in for Firebase components' Component: f is the factory that builds it.
package X3;

public class a_2 {
    public components.ComponentCreator f;
}
