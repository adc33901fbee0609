// Stand-in for Play services' BackgroundStateChangeListener.
package K2;

public interface b_2 {
    void a(boolean inBackground);
}
