// Stand-in for an ads SDK error report: a message and a code.
package com.google.android.gms.internal.ads;

public final class cy {
    public final String message;
    public final int code;

    public cy(String message, int code) {
        this.message = message;
        this.code = code;
    }
}
