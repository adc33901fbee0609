// Stand-in for the measurement SDK's flag-set holder: A is the shared holder, z.z the flag set.
package com.google.android.gms.internal.measurement;

public final class g3_2 {
    public static final g3_2 A = new g3_2();

    public final Held z = new Held(new h3_2() {
    });

    /** The supplied value. */
    public static final class Held {
        public final Object z;

        public Held(Object z) {
            this.z = z;
        }
    }
}
