// Stand-in for AndroidX Activity's ActivityResultLauncher: starts a registered request.
package androidx.activity.result;

/**
 * Only launch(input) is here; AndroidX's launcher also has unregister, getContract and launch with
 * options.
 */
public abstract class ActivityResultLauncher {
    public abstract void launch(Object input);
}
