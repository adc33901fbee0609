// Stand-in for one measurement SDK flag (b): b() reads its value, off by default in this build.
package com.google.android.gms.internal.measurement;

public final class i3_2 {
    public static final i3_2 b = new i3_2(Boolean.FALSE);

    private final Object value;

    public i3_2(Object value) {
        this.value = value;
    }

    public Object b() {
        return value;
    }
}
