// Stand-in for an ads SDK object that also takes ad results (q1).
package com.google.android.gms.internal.ads;

public abstract class mj extends ZC {
    public abstract void q1(adresults.AdResult result);
}
