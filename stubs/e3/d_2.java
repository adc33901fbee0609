package e3;

/** Stand-in for Play services Tasks' OnFailureListener: e() gets the task's failure. */
public interface d_2 {
    void e(Exception exception);
}
