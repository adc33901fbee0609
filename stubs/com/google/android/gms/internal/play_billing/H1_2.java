// Stand-in for the billing SDK's shaded protobuf Utf8.UnpairedSurrogateException.
package com.google.android.gms.internal.play_billing;

public class H1_2 extends IllegalArgumentException {
    public H1_2(int index, int length) {
        super("Unpaired surrogate at index " + index + " of " + length);
    }
}
