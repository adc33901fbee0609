// Stand-in for the ads SDK's future callback: a success value or a failure.
package com.google.android.gms.internal.ads;

public interface Kt {
    void onMessageDelivered(Object value);

    void onCrashReported(Throwable failure);
}
