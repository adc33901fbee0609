// Stand-in for the measurement SDK's flag set (the value g3_2 holds).
package com.google.android.gms.internal.measurement;

public interface h3_2 {
}
