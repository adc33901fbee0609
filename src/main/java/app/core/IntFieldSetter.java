/*
 * Callback that copies an Integer into MainActivity.installSessionId, for Kotlin code that expects
 * a one-argument function.
 */
package app.core;

import com.calretro.mezquitechromaticaccordion.activities.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Kotlin one-argument function that stores an Integer in the activity's installSessionId. Every
 * caseIndex branch does the same thing, so caseIndex never changes the result. It always returns
 * Unit.
 */
public final class IntFieldSetter implements Function1 {
    public final int caseIndex;
    public final MainActivity activity;

    public IntFieldSetter(MainActivity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        int caseIndex = this.caseIndex;
        // The argument must be an Integer: any other type throws ClassCastException here, and null
        // throws NullPointerException when unboxed below.
        Integer integer = (Integer) value;
        switch (caseIndex) {
            case 0: {
                int intValue = integer;
                // Overwrites any earlier id with no range check, so zero or negative values are
                // stored as given.
                this.activity.installSessionId = intValue;
                return Unit.INSTANCE;
            }
            case 1: {
                int intValue = integer;
                this.activity.installSessionId = intValue;
                return Unit.INSTANCE;
            }
            case 2: {
                int intValue = integer;
                this.activity.installSessionId = intValue;
                return Unit.INSTANCE;
            }
            case 3: {
                int intValue = integer;
                this.activity.installSessionId = intValue;
                return Unit.INSTANCE;
            }
            default: {
                int intValue = integer;
                this.activity.installSessionId = intValue;
                return Unit.INSTANCE;
            }
        }
    }
}
