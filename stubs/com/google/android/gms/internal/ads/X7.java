// Stand-in for the ads SDK's config flags read by CallbackAdapter.
package com.google.android.gms.internal.ads;

public final class X7 {
    public static final T7 Ib = new T7();

    private X7() {
    }
}
