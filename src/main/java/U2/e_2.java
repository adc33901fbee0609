// AndroidX fragment lifecycle callbacks merged by the build; kind 16 is FragmentStateAdapter's
// (scheduleViewAttach): when the awaited fragment's view is made, it goes into the page's
// container and the callback unregisters itself.
package U2;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.ui.SongPagerAdapter;

/**
 * Waits for one fragment's view to be created and then puts that view into the page's FrameLayout
 * through SongPagerAdapter.addViewToContainer. Callbacks for other fragments are ignored, so the
 * instance stays registered until its own fragment's view appears.
 */
public final class e_2 extends FragmentManager.FragmentLifecycleCallbacks {
    public final Object adapter;
    public final Object fragment;
    public final Object container;
    public final int kind;
    public final boolean flag;

    public e_2(Object adapter, Object fragment, Object container, int kind, boolean flag) {
        // Only kind 16 is accepted; any other kind fails at construction.
        if (kind != 16) {
            throw new IllegalArgumentException("No lifecycle callbacks of kind " + kind);
        }
        this.adapter = adapter;
        this.fragment = fragment;
        this.container = container;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle savedInstanceState) {
        // An identity check is needed because the manager calls back for every fragment. It
        // unregisters before adding the view, so a later view creation does not add the view
        // twice.
        if (f == fragment) {
            fm.unregisterFragmentLifecycleCallbacks(this);
            SongPagerAdapter.addViewToContainer(v, (FrameLayout) container);
        }
    }
}
