// Stand-in for the Google Mobile Ads SDK's LoadAdError: the AdError a failed load reports, with
// a line of details. No ad service runs here, so loads fail with noFill().
package adcore;

public final class AdLoadError extends j2.a_2 {
    /** The SDK's code for a request that found no ad to serve. */
    public static final int CODE_NO_FILL = 3;

    public final String details;

    public AdLoadError(int code, String message, String domain, String details) {
        super(code, message, domain);
        this.details = details;
    }

    /** The error of a load that found no ad: every load, unless a test supplied one. */
    public static AdLoadError noFill() {
        return new AdLoadError(CODE_NO_FILL, "No fill.", "com.google.android.gms.ads",
                "No ad to show: this build has no ad service.");
    }

    @Override
    public String toString() {
        return super.toString() + ", details: " + details;
    }
}
