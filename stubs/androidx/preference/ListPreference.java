// Stand-in for AndroidX Preference's ListPreference (androidx.preference), on the framework's
// AlertDialog: one value of android:entryValues, chosen by its android:entries text in a dialog,
// stored as a string; the chosen text is the summary.
package androidx.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public class ListPreference extends Preference {
    CharSequence[] entries;
    CharSequence[] entryValues;
    String value;

    public ListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void readAttributes(TypedArray values) {
        entries = values.getTextArray(index(android.R.attr.entries));
        entryValues = values.getTextArray(index(android.R.attr.entryValues));
    }

    @Override
    void onSetInitialValue(Object defaultValue) {
        String fallback = (String) defaultValue;
        setValue(defaultValue == null && shouldPersist() ? getSharedPreferences().getString(key, fallback) : fallback);
    }

    public String getValue() {
        return value;
    }

    /** Stores value and shows its entry. */
    public void setValue(String newValue) {
        boolean changed = value == null ? newValue != null : !value.equals(newValue);
        value = newValue;
        // This stores the value even when it is unchanged; AndroidX's setValue persists only on a
        // change or on the first set.
        persistString(newValue);
        if (changed) {
            notifyChanged();
        }
    }

    int findIndexOfValue(String text) {
        if (text != null && entryValues != null) {
            for (int i = entryValues.length - 1; i >= 0; i--) {
                if (entryValues[i].toString().equals(text)) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    CharSequence getSummary() {
        // This always shows the chosen entry; AndroidX shows it only through a summary provider or
        // a %s in android:summary.
        int index = findIndexOfValue(value);
        if (index >= 0 && entries != null && index < entries.length) {
            return entries[index];
        }
        return summary;
    }

    @Override
    void onClick() {
        if (entries == null || entryValues == null) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(entries, findIndexOfValue(value), (dialog, which) -> {
                    setValue(entryValues[which].toString());
                    dialog.dismiss();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
