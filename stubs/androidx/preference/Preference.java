// Stand-in for AndroidX Preference's Preference (androidx.preference), built on the framework's
// views: one setting of the default preferences, read from its XML (android:key, title, summary,
// defaultValue), shown as a row with its title and summary.
package androidx.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;

import prefs.PrefsManager;

public class Preference {
    /** The framework attributes the preferences read, sorted as obtainStyledAttributes needs. */
    static final int[] ATTRS = sorted(android.R.attr.key, android.R.attr.title, android.R.attr.summary,
            android.R.attr.defaultValue, android.R.attr.entries, android.R.attr.entryValues,
            android.R.attr.max, android.R.attr.min);

    final Context context;
    final String key;
    CharSequence title;
    CharSequence summary;
    final Object defaultValue;
    /** The manager of the hierarchy this preference is in; null until attached. */
    PrefsManager manager;
    /** The row last made for this preference, or null. */
    View row;
    TextView summaryView;

    public Preference(Context context, AttributeSet attrs) {
        this.context = context;
        TypedArray values = context.obtainStyledAttributes(attrs, ATTRS);
        try {
            key = values.getString(index(android.R.attr.key));
            title = values.getText(index(android.R.attr.title));
            summary = values.getText(index(android.R.attr.summary));
            int defaultIndex = index(android.R.attr.defaultValue);
            defaultValue = values.hasValue(defaultIndex) ? onGetDefaultValue(values, defaultIndex) : null;
            readAttributes(values);
        } finally {
            values.recycle();
        }
    }

    static int[] sorted(int... ids) {
        Arrays.sort(ids);
        return ids;
    }

    static int index(int attr) {
        return Arrays.binarySearch(ATTRS, attr);
    }

    /** Reads this kind's own attributes; the base reads none. */
    void readAttributes(TypedArray values) {
    }

    /** The default value as this kind stores it; the base takes it as text. */
    Object onGetDefaultValue(TypedArray values, int index) {
        return values.getString(index);
    }

    public String getKey() {
        return key;
    }

    /**
     * onAttachedToHierarchy: joins the manager's hierarchy and sets the initial value, the stored
     * one or else the default (stored then, through the manager's editor).
     */
    public void j(PrefsManager preferenceManager) {
        manager = preferenceManager;
        if (key == null || !getSharedPreferences().contains(key)) {
            if (defaultValue != null) {
                onSetInitialValue(defaultValue);
            }
        } else {
            onSetInitialValue(null);
        }
    }

    /** Takes the initial value: defaultValue, or null to read the stored one. */
    void onSetInitialValue(Object defaultValue) {
    }

    /** Leaves the hierarchy (onDetached). */
    void onDetached() {
        row = null;
        summaryView = null;
    }

    SharedPreferences getSharedPreferences() {
        return manager.getSharedPreferences();
    }

    boolean shouldPersist() {
        // AndroidX also requires android:persistent, which this stub never reads, so every keyed
        // preference with a manager persists its value.
        return manager != null && key != null;
    }

    /** Stores value, through the manager's editor, applied at once unless the manager holds it. */
    void persist(SharedPreferences.Editor editor) {
        // Every persist call writes, even an unchanged value; AndroidX's persistString,
        // persistBoolean and persistInt return early when the stored value already equals it.
        if (manager.shouldCommit()) {
            editor.apply();
        }
    }

    void persistString(String value) {
        if (shouldPersist()) {
            persist(manager.getEditor().putString(key, value));
        }
    }

    void persistBoolean(boolean value) {
        if (shouldPersist()) {
            persist(manager.getEditor().putBoolean(key, value));
        }
    }

    void persistInt(int value) {
        if (shouldPersist()) {
            persist(manager.getEditor().putInt(key, value));
        }
    }

    CharSequence getSummary() {
        return summary;
    }

    /** Shows the current summary on the row, if there is one. */
    void notifyChanged() {
        // This updates its own row directly; AndroidX instead tells the hierarchy's adapter to
        // bind the row again.
        if (summaryView != null) {
            CharSequence text = getSummary();
            summaryView.setText(text);
            summaryView.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Makes the row for the settings list: title and summary, then the widget of this kind
     * (onCreateWidget); a tap runs onClick.
     */
    public View createRow(ViewGroup parent) {
        // The row is built in code with fixed sizes and colours; AndroidX inflates a layout
        // resource and binds it through a PreferenceViewHolder.
        LinearLayout line = new LinearLayout(context);
        line.setOrientation(LinearLayout.HORIZONTAL);
        line.setGravity(android.view.Gravity.CENTER_VERTICAL);
        int padding = dp(16);
        line.setPadding(padding, dp(12), padding, dp(12));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setTextColor(0xFF212121);
        texts.addView(titleView);
        summaryView = new TextView(context);
        summaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        summaryView.setTextColor(0xFF757575);
        texts.addView(summaryView);
        line.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        View widget = onCreateWidget(line);
        if (widget != null) {
            line.addView(widget);
        }
        line.setOnClickListener(v -> onClick());
        row = line;
        notifyChanged();
        return line;
    }

    /** The widget at the row's end; the base has none. */
    View onCreateWidget(ViewGroup row) {
        return null;
    }

    /** A tap on the row; the base does nothing. */
    void onClick() {
    }

    int dp(int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
