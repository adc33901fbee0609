// Stand-in for the ads SDK's settings singleton: flags reads a config flag's value.
package adconfig;

import com.google.android.gms.internal.ads.T7;

public abstract class AdSettings {
    public static AdSettings instance;

    public FlagReader flags;

    public interface FlagReader {
        Object read(T7 flag);
    }
}
