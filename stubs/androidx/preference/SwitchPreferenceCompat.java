// Stand-in for AndroidX Preference's SwitchPreferenceCompat (androidx.preference), on the
// framework's Switch: a setting that is on or off, stored as a boolean; a tap on the row flips it.
package androidx.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

public class SwitchPreferenceCompat extends Preference {
    boolean checked;
    private boolean checkedSet;
    private Switch toggle;

    public SwitchPreferenceCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    Object onGetDefaultValue(TypedArray values, int index) {
        return values.getBoolean(index, false);
    }

    @Override
    void onSetInitialValue(Object defaultValue) {
        boolean fallback = defaultValue != null && (Boolean) defaultValue;
        setChecked(defaultValue == null && shouldPersist() ? getSharedPreferences().getBoolean(key, fallback) : fallback);
    }

    public boolean isChecked() {
        return checked;
    }

    /** Stores the state, the first time even when it does not change. */
    public void setChecked(boolean value) {
        boolean changed = checked != value;
        if (changed || !checkedSet) {
            checked = value;
            checkedSet = true;
            persistBoolean(value);
            // Only the switch is updated; AndroidX's setChecked also calls notifyChanged on a
            // change and tells dependent preferences.
            if (toggle != null) {
                toggle.setChecked(value);
            }
        }
    }

    @Override
    View onCreateWidget(ViewGroup row) {
        toggle = new Switch(context);
        toggle.setChecked(checked);
        // The row takes the taps, so the switch only shows the state.
        toggle.setClickable(false);
        toggle.setFocusable(false);
        return toggle;
    }

    @Override
    void onDetached() {
        super.onDetached();
        toggle = null;
    }

    @Override
    void onClick() {
        setChecked(!checked);
    }
}
