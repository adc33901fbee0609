// Stand-in for AndroidX's FragmentManager (in the first commit: fragments.FragmentHost in app/shim/CallbackAdapter).
// It is a CompatActivity's: the activity's lifecycle moves it (dispatchCreate ... dispatchDestroy)
// and it moves each active fragment one state at a time to the lowest of its own state, the
// fragment's cap (setMaxLifecycle) and, for a removed fragment, INITIALIZING. A fragment's view is
// made at VIEW_CREATED: it goes into the activity's view with the fragment's container id, or
// nowhere when that id is 0, and the lifecycle callbacks hear of it.
package androidx.fragment.app;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import compat.CompatActivity;

import fragments.HostActivity;
import fragments.NavigationHeaderHelper;

import java.util.ArrayDeque;
import java.util.ArrayList;

public class FragmentManager {
    /** Launched requests waiting for their results, oldest first. */
    public ArrayDeque<LaunchedFragmentInfo> mLaunchedFragments = new ArrayDeque<>();
    public FragmentStore mFragmentStore = new FragmentStore();
    public final FragmentLifecycleCallbacksDispatcher mLifecycleCallbacksDispatcher = new FragmentLifecycleCallbacksDispatcher(this);
    public boolean mDestroyed;
    private final HostActivity host;
    private int curState = Fragment.INITIALIZING;
    private boolean stateSaved;
    private boolean stopped;

    public FragmentManager(HostActivity host) {
        this.host = host;
    }

    /** A launched request: mWho names the fragment that made it, mRequestCode its own code. */
    public static class LaunchedFragmentInfo {
        public String mWho;
        public int mRequestCode;
    }

    /** Hears of the fragments' lifecycle. */
    public abstract static class FragmentLifecycleCallbacks {
        public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
        }
    }

    public void unregisterFragmentLifecycleCallbacks(FragmentLifecycleCallbacks callback) {
        for (n0.A_2 holder : mLifecycleCallbacksDispatcher.mLifecycleCallbacks) {
            if (holder.callback == callback) {
                mLifecycleCallbacksDispatcher.mLifecycleCallbacks.remove(holder);
                break;
            }
        }
    }

    /** True once the activity saved its state or stopped: transactions must wait. */
    public boolean isStateSaved() {
        return stateSaved || stopped;
    }

    public void throwException(RuntimeException exception) {
        Log.e("FragmentManager", exception.getMessage());
        throw exception;
    }

    public void dispatchCreate() {
        stateSaved = false;
        stopped = false;
        moveAll(Fragment.CREATED);
    }

    public void dispatchStart() {
        stateSaved = false;
        stopped = false;
        moveAll(Fragment.ACTIVITY_CREATED);
        moveAll(Fragment.STARTED);
    }

    public void dispatchResume() {
        stateSaved = false;
        stopped = false;
        moveAll(Fragment.RESUMED);
    }

    public void dispatchPause() {
        moveAll(Fragment.STARTED);
    }

    public void dispatchStop() {
        stopped = true;
        moveAll(Fragment.ACTIVITY_CREATED);
    }

    public void dispatchDestroy() {
        mDestroyed = true;
        moveAll(Fragment.INITIALIZING);
    }

    /** The activity saved its state: from now on until it starts again, state is saved. */
    public void markStateSaved() {
        stateSaved = true;
    }

    private void moveAll(int state) {
        curState = state;
        for (FragmentStateManager entry : new ArrayList<>(mFragmentStore.mActive.values())) {
            moveToState(entry.mFragment);
        }
    }

    void addFragment(Fragment fragment) {
        fragment.mFragmentManager = this;
        fragment.mAdded = true;
        fragment.mRemoving = false;
        mFragmentStore.mActive.put(fragment.mWho, new FragmentStateManager(fragment));
    }

    /** The added fragments whose views go into the container with this id. */
    ArrayList<Fragment> fragmentsIn(int containerViewId) {
        ArrayList<Fragment> found = new ArrayList<>();
        for (FragmentStateManager entry : mFragmentStore.mActive.values()) {
            if (entry.mFragment.mAdded && entry.mFragment.mContainerId == containerViewId) {
                found.add(entry.mFragment);
            }
        }
        return found;
    }

    void removeFragment(Fragment fragment) {
        fragment.mAdded = false;
        fragment.mRemoving = true;
    }

    private int targetState(Fragment fragment) {
        int target = curState;
        switch (fragment.mMaxState) {
            case RESUMED:
                break;
            case STARTED:
                target = Math.min(target, Fragment.STARTED);
                break;
            case CREATED:
                target = Math.min(target, Fragment.CREATED);
                break;
            case INITIALIZED:
                target = Math.min(target, Fragment.ATTACHED);
                break;
            default:
                target = Fragment.INITIALIZING;
                break;
        }
        return fragment.mRemoving ? Fragment.INITIALIZING : target;
    }

    void moveToState(Fragment fragment) {
        int target = targetState(fragment);
        while (fragment.mState < target) {
            switch (fragment.mState) {
                case Fragment.INITIALIZING:
                    fragment.host = host;
                    for (NavigationHeaderHelper launcher : fragment.pendingLaunchers) {
                        launcher.register();
                    }
                    fragment.pendingLaunchers.clear();
                    fragment.mState = Fragment.ATTACHED;
                    // called is never reset or checked here; AndroidX clears it before each
                    // callback and throws SuperNotCalledException when an override skips super.
                    fragment.onAttach((CompatActivity) host.context);
                    break;
                case Fragment.ATTACHED:
                    fragment.mState = Fragment.CREATED;
                    fragment.onCreate(fragment.mSavedFragmentState);
                    break;
                case Fragment.CREATED:
                    createView(fragment);
                    break;
                case Fragment.VIEW_CREATED:
                    // Unlike AndroidX, no onViewStateRestored is called in this step, and no
                    // onStart or onResume in the next two.
                    fragment.mSavedFragmentState = null;
                    fragment.mState = Fragment.ACTIVITY_CREATED;
                    break;
                case Fragment.ACTIVITY_CREATED:
                    fragment.mState = Fragment.STARTED;
                    break;
                default:
                    fragment.mState = Fragment.RESUMED;
                    break;
            }
        }
        while (fragment.mState > target) {
            switch (fragment.mState) {
                case Fragment.RESUMED:
                    // Going down calls no onPause, onStop or, from CREATED to ATTACHED, onDestroy,
                    // all of which AndroidX calls.
                    fragment.mState = Fragment.STARTED;
                    break;
                case Fragment.STARTED:
                    fragment.mState = Fragment.ACTIVITY_CREATED;
                    break;
                case Fragment.ACTIVITY_CREATED:
                    fragment.mState = Fragment.VIEW_CREATED;
                    break;
                case Fragment.VIEW_CREATED:
                    destroyView(fragment);
                    break;
                case Fragment.CREATED:
                    fragment.mState = Fragment.ATTACHED;
                    break;
                default:
                    fragment.onDetach();
                    fragment.host = null;
                    fragment.mState = Fragment.INITIALIZING;
                    if (fragment.mRemoving || mDestroyed) {
                        mFragmentStore.mActive.remove(fragment.mWho);
                        fragment.mFragmentManager = null;
                    }
                    break;
            }
        }
    }

    private void createView(Fragment fragment) {
        CompatActivity activity = (CompatActivity) host.context;
        // A non-zero id with no such view gives a null container, so the view goes nowhere;
        // AndroidX throws IllegalArgumentException for a missing container view.
        ViewGroup container = fragment.mContainerId == 0 ? null : (ViewGroup) activity.findViewById(fragment.mContainerId);
        fragment.mState = Fragment.VIEW_CREATED;
        View view = fragment.onCreateView(LayoutInflater.from(activity), container, fragment.mSavedFragmentState);
        fragment.mView = view;
        if (view != null) {
            if (container != null) {
                container.addView(view);
            }
            fragment.onViewCreated(view, fragment.mSavedFragmentState);
            mLifecycleCallbacksDispatcher.dispatchOnFragmentViewCreated(fragment, view, fragment.mSavedFragmentState);
        }
    }

    private void destroyView(Fragment fragment) {
        View view = fragment.mView;
        if (view != null) {
            fragment.onDestroyView();
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        }
        fragment.mView = null;
        fragment.mState = Fragment.CREATED;
    }
}
