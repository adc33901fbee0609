// Stand-in for AppCompat's activity, built on the framework's Activity. It also stands for AndroidX's
// FragmentActivity and ComponentActivity, which the build merged into it (in the first commit also
// compat.FragmentActivity): the activity's lifecycle (mLifecycleRegistry), its fragments
// (getSupportFragmentManager), its result registry, and the action bar through its CompatDelegate.
// Up in the action bar calls onUpNavigation, which by default goes to the parent activity, if any.
package compat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultRegistry;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.google.android.gms.internal.measurement.UiHelper;

import fragments.HostActivity;

public class CompatActivity extends Activity implements LifecycleOwner {
    public final LifecycleRegistry mLifecycleRegistry = new LifecycleRegistry(this);
    private final FragmentManager fragments = new FragmentManager(new HostActivity(this));
    private final ActivityResultRegistry resultRegistry = new ActivityResultRegistry(this);
    private CompatDelegate compatDelegate;

    @Override
    public Lifecycle getLifecycle() {
        return mLifecycleRegistry;
    }

    public FragmentManager getSupportFragmentManager() {
        return fragments;
    }

    public ActivityResultRegistry getActivityResultRegistry() {
        return resultRegistry;
    }

    public CompatDelegate delegate() {
        if (compatDelegate == null) {
            compatDelegate = new CompatDelegate(this);
        }
        return compatDelegate;
    }

    /** The action bar, or null when there is none. */
    public UiHelper actionBar() {
        CompatDelegate d = delegate();
        d.ensureActionBar();
        return d.actionBar;
    }

    /**
     * Up in the action bar (onSupportNavigateUp); true when it was handled. With a parent activity
     * in the manifest it goes up as NavUtils.navigateUpTo does: the parent comes back to the top
     * (clear top) and this activity finishes.
     */
    public boolean onUpNavigation() {
        Intent upIntent = getParentActivityIntent();
        if (upIntent == null) {
            return false;
        }
        // Unlike AppCompat, this never checks whether the parent must be recreated in a new task,
        // where AppCompat builds a task stack and finishes the affinity; here the parent is always
        // started on top.
        upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(upIntent);
        finish();
        return true;
    }

    @Override
    public boolean onNavigateUp() {
        return onUpNavigation();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        fragments.dispatchCreate();
    }

    @Override
    protected void onStart() {
        super.onStart();
        fragments.dispatchStart();
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        fragments.dispatchResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        fragments.dispatchPause();
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
    }

    @Override
    protected void onStop() {
        super.onStop();
        fragments.dispatchStop();
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragments.dispatchDestroy();
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // This only marks the state saved: unlike AndroidX, neither the fragments nor the result
        // registry's pending requests go into outState, and onCreate restores nothing of them.
        fragments.markStateSaved();
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!resultRegistry.dispatchResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
