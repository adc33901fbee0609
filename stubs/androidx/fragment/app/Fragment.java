// Stand-in for AndroidX's Fragment (in the first commit also fragments.BaseFragment), driven by the
// stand-in FragmentManager. Its fields keep the names the app's code reads: mState (-1
// INITIALIZING, 0 ATTACHED, 1 CREATED, 2 VIEW_CREATED, 4 ACTIVITY_CREATED, 5 STARTED, 7 RESUMED),
// host, called, and pendingLaunchers (the result launchers that register once the
// fragment is attached). The lifecycle methods are those the app's fragments override; a fragment
// is attached to a CompatActivity (AndroidX's FragmentActivity, merged into it by the build).
package androidx.fragment.app;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

import compat.CompatActivity;

import fragments.HostActivity;
import fragments.NavigationHeaderHelper;

import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public class Fragment {
    public static final int INITIALIZING = -1;
    public static final int ATTACHED = 0;
    public static final int CREATED = 1;
    public static final int VIEW_CREATED = 2;
    /**
     * AndroidX also has AWAITING_EXIT_EFFECTS (3) and AWAITING_ENTER_EFFECTS (6); without them the
     * states here step from 2 to 4 and from 5 to 7.
     */
    public static final int ACTIVITY_CREATED = 4;
    public static final int STARTED = 5;
    public static final int RESUMED = 7;

    public int mState = INITIALIZING;
    public String mWho = UUID.randomUUID().toString();
    public Bundle mSavedFragmentState;
    public View mView;
    public FragmentManager mFragmentManager;
    public HostActivity host;
    public boolean called;
    public final ArrayList<NavigationHeaderHelper> pendingLaunchers = new ArrayList<>();
    public final AtomicInteger mNextLocalRequestCode = new AtomicInteger();
    Lifecycle.State mMaxState = Lifecycle.State.RESUMED;
    String mTag;
    int mContainerId;
    boolean mAdded;
    boolean mRemoving;
    private Bundle mArguments;

    public void setArguments(Bundle args) {
        if (mFragmentManager != null && mFragmentManager.isStateSaved()) {
            throw new IllegalStateException("Fragment already added and state has been saved");
        }
        mArguments = args;
    }

    public final Bundle getArguments() {
        return mArguments;
    }

    public final boolean isAdded() {
        return host != null && mAdded;
    }

    public final CompatActivity getActivity() {
        return host == null ? null : (CompatActivity) host.context;
    }

    public final CompatActivity requireActivity() {
        CompatActivity activity = getActivity();
        if (activity == null) {
            // Here the fragment prints with Object's toString; AndroidX's Fragment shows its
            // class, hash, mWho, id and tag.
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return activity;
    }

    public final Context requireContext() {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return host.context;
    }

    public final Resources getResources() {
        return requireContext().getResources();
    }

    public void onAttach(CompatActivity activity) {
        called = true;
    }

    public void onCreate(Bundle savedInstanceState) {
        called = true;
    }

    /** The fragment's view, or null for none; container is where it will go, or null. */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroyView() {
        called = true;
    }

    public void onDetach() {
        called = true;
    }

    /** The answer to a permission request this fragment made: 0 granted, -1 denied, per name. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /** The state a fragment saved when it was removed, given back when it is made again. */
    public static class SavedState {
        public final Bundle mState;

        public SavedState(Bundle state) {
            mState = state;
        }
    }
}
