/*
 * Binds or inflates the main activity's layout. bind looks up the included content and the
 * navigation view by ID and wraps the content in a BindingWrapper. It fails with the first missing
 * ID's resource name. inflate creates the layout and passes its root to bind.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.calretro.mezquitechromaticaccordion.R;
import com.google.android.material.navigation.NavigationView;

import S3.b_2;
import app.layout.BindingWrapper;

/**
 * View binding of the main activity's layout (activity_main). B is the root drawer
 * layout, C the included main content and D the drawer's navigation view.
 */
public final class ActivityMainBinding {
    public final DrawerLayout B;
    public final BindingWrapper C;
    public final NavigationView D;

    private ActivityMainBinding(DrawerLayout drawerLayout, BindingWrapper content, NavigationView navigationView) {
        this.B = drawerLayout;
        this.C = content;
        this.D = navigationView;
    }

    /** Binds an inflated activity_main; its root must be the DrawerLayout. */
    public static ActivityMainBinding bind(View rootView) {
        int id;
        // id is set before each lookup, so on a break it names the view that was not found.
        missingId: {
            id = R.id.mainContent;
            View mainContent = b_2.findChildViewById(rootView, id);
            if (mainContent == null) {
                break missingId;
            }
            // The content is bound before the navigation view is looked up, so any failure there
            // surfaces first.
            BindingWrapper content = BindingWrapper.bind(mainContent);
            id = R.id.navigationView;
            NavigationView navigationView = (NavigationView) b_2.findChildViewById(rootView, id);
            if (navigationView == null) {
                break missingId;
            }
            return new ActivityMainBinding((DrawerLayout) rootView, content, navigationView);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /** Inflates a new activity_main, not attached to any parent, and binds it. */
    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // The inflated root goes straight to bind, which requires it to be the DrawerLayout.
        return bind(inflater.inflate(R.layout.activity_main, null, false));
    }
}
