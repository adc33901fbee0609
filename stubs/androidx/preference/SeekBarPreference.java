// Stand-in for AndroidX Preference's SeekBarPreference (androidx.preference): a whole number from
// android:min to android:max, stored as an int. The fields and setValueInternal are the ones the
// preference's seek-bar listener, app/ui/SeekBarListener type 2, reads and calls: that listener is
// this preference's own code, set on its seek bar. No setting of this app is a seek bar (the code
// reads no int from the default preferences), so this stand-in makes no seek bar row.
package androidx.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

public class SeekBarPreference extends Preference {
    public int mSeekBarValue;
    public int mMin;
    int mMax;
    /** While a touch on the seek bar is being tracked (set by the listener). */
    public boolean mTrackingTouch;
    /** Whether a drag stores each value at once, rather than when the touch ends. */
    public boolean mUpdatesContinuously;
    /** The label that shows the value, or null when none is shown. */
    public TextView mSeekBarValueTextView;

    public SeekBarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void readAttributes(TypedArray values) {
        // The minimum comes from android:min here; AndroidX reads it from the app-namespace min
        // attribute, with android:max for the maximum.
        mMin = values.getInt(index(android.R.attr.min), 0);
        mMax = Math.max(values.getInt(index(android.R.attr.max), 100), mMin);
    }

    @Override
    Object onGetDefaultValue(TypedArray values, int index) {
        return values.getInt(index, 0);
    }

    @Override
    void onSetInitialValue(Object defaultValue) {
        int fallback = defaultValue == null ? 0 : (Integer) defaultValue;
        setValueInternal(defaultValue == null && shouldPersist() ? getSharedPreferences().getInt(key, fallback) : fallback, true);
    }

    /**
     * Takes value, held between min and max: shows it on the label and stores it when it
     * differs from the current one.
     */
    public void setValueInternal(int value, boolean notifyChanged) {
        if (value < mMin) {
            value = mMin;
        }
        if (value > mMax) {
            value = mMax;
        }
        if (value != mSeekBarValue) {
            mSeekBarValue = value;
            if (mSeekBarValueTextView != null) {
                mSeekBarValueTextView.setText(String.valueOf(value));
            }
            persistInt(value);
            if (notifyChanged) {
                notifyChanged();
            }
        }
    }
}
