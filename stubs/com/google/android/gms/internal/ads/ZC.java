// Stand-in for an ads SDK base object that takes error reports (p1).
package com.google.android.gms.internal.ads;

public abstract class ZC {
    public abstract void p1(cy report);
}
