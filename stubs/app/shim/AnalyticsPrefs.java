// Stand-in for the measurement SDK's stored preferences: the cached URI, its time and a stored bundle.
package app.shim;

import android.os.Bundle;

public abstract class AnalyticsPrefs {
    public StringValue cachedUri;
    public LongValue cachedUriTime;
    public BundleValue storedBundle;

    public interface StringValue {
        void setValue(String value);
    }

    public interface LongValue {
        long getValue();

        void setValue(long value);
    }

    public interface BundleValue {
        Bundle getValue();
    }
}
