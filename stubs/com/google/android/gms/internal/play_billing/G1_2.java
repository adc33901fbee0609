// Stand-in for the billing SDK's shaded protobuf UnsafeUtil: whether Unsafe array (e) and buffer (d) access is available; not in this build.
package com.google.android.gms.internal.play_billing;

public final class G1_2 {
    public static final boolean e = false;
    public static final boolean d = false;

    private G1_2() {
    }
}
