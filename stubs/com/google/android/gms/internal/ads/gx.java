// Stand-in for an ads SDK provider interface: supplies a value.
package com.google.android.gms.internal.ads;

public interface gx {
    Object onStatusChanged();
}
