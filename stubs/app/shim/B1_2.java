// Stand-in for AndroidX Activity's ActivityResultContract.SynchronousResult (result type of S3.b_2.createFromParcelable).
package app.shim;

/**
 * Holds no value, unlike ActivityResultContract.SynchronousResult, which carries a result read
 * through getValue.
 */
public final class B1_2 {
}
