// Stand-in for AndroidX Activity's ActivityResultCallback: receives a launched request's result.
package results;

public interface ResultCallback {
    void onPermissionsResult(Object result);
}
