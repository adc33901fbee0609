// Stand-in for an ads SDK overlay event: a the code, b the name.
package com.google.android.gms.internal.ads;

public final class su {
    public int a;
    public String b;
}
