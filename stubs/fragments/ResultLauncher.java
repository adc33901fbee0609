// Stand-in for the launcher AndroidX's Fragment.registerForActivityResult returns: it passes
// launch on to the registry's launcher, which the fragment puts into ref when it is attached.
package fragments;

import androidx.activity.result.ActivityResultLauncher;

import java.util.concurrent.atomic.AtomicReference;

public final class ResultLauncher extends ActivityResultLauncher {
    public final AtomicReference ref;

    public ResultLauncher(AtomicReference ref) {
        this.ref = ref;
    }

    @Override
    public void launch(Object input) {
        ActivityResultLauncher delegate = (ActivityResultLauncher) ref.get();
        if (delegate == null) {
            throw new IllegalStateException("Operation cannot be started before fragment is in created state");
        }
        delegate.launch(input);
    }
}
