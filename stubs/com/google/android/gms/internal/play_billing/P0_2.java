// Stand-in for a billing SDK shaded protobuf class whose static a I1 reads to initialise it.
package com.google.android.gms.internal.play_billing;

public final class P0_2 {
    public static int a;

    private P0_2() {
    }
}
