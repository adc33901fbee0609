// Stand-in for one ads SDK config flag.
package com.google.android.gms.internal.ads;

public final class T7 {
}
