// Stand-in for the pre-attach step of AndroidX's Fragment.registerForActivityResult: once the
// fragment is attached, register() registers the contract and callback with the activity's result
// registry (which action gives) and puts the registry's launcher into ref, where the fragment's
// ResultLauncher finds it.
package fragments;

import actions.TaskAction;

import androidx.activity.result.ActivityResultRegistry;
import androidx.fragment.app.Fragment;

import contracts.ActivityResultContract;

import java.util.concurrent.atomic.AtomicReference;

import results.ResultCallback;

public final class NavigationHeaderHelper {
    public final Fragment fragment;
    public final ResultCallback callback;
    public final AtomicReference ref;
    public final ActivityResultContract contract;
    public final TaskAction action;

    public NavigationHeaderHelper(Fragment fragment, ResultCallback callback, AtomicReference ref, ActivityResultContract contract, TaskAction action) {
        this.fragment = fragment;
        this.callback = callback;
        this.ref = ref;
        this.contract = contract;
        this.action = action;
    }

    public void register() {
        String key = "fragment_" + fragment.mWho + "_rq#" + fragment.mNextLocalRequestCode.getAndIncrement();
        ActivityResultRegistry registry = (ActivityResultRegistry) action.apply(null);
        ref.set(registry.register(key, contract, callback));
    }
}
