// Stand-in for Firebase's heart-beat controller.
package v4;

public interface c_2 {
    /** Records a heart beat. */
    void b();
}
