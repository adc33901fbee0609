// Stand-in for AndroidX Preference's PreferenceGroup (androidx.preference): a preference that holds
// others, in XML order.
package androidx.preference;

import android.content.Context;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

public class PreferenceGroup extends Preference {
    final List<Preference> children = new ArrayList<>();

    public PreferenceGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds a preference read from the XML below this one; it joins this group's manager. */
    public void addItemFromInflater(Preference preference) {
        // Children are appended in call order; AndroidX's addPreference also sorts them by their
        // order value.
        children.add(preference);
        if (manager != null) {
            preference.j(manager);
        }
    }

    /** The children, in order. */
    public List<Preference> getChildren() {
        return children;
    }

    /** findPreference: this group or the preference below it whose key is key, or null. */
    public Preference w(CharSequence key) {
        if (key == null) {
            throw new IllegalArgumentException("Key cannot be null");
        }
        if (key.toString().equals(getKey())) {
            return this;
        }
        for (Preference child : children) {
            if (key.toString().equals(child.getKey())) {
                return child;
            }
            if (child instanceof PreferenceGroup) {
                Preference found = ((PreferenceGroup) child).w(key);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** onDetached: this group leaves the hierarchy, and every preference below it. */
    public void m() {
        super.onDetached();
        for (Preference child : children) {
            child.onDetached();
        }
    }

    @Override
    void onDetached() {
        m();
    }
}
