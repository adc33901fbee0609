// Stand-in for Play services' GoogleApiAvailabilityLight: c() checks Play services against a minimum version (0 = available).
package I2;

import android.content.Context;

public interface f_2 {
    int c(Context context, int minApkVersion);
}
