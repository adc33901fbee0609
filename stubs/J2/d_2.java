// Stand-in for Play services' ApiException: a failed call's Status.
package J2;

import com.google.android.gms.common.api.Status;

public class d_2 extends Exception {
    public final Status status;

    public d_2(Status status) {
        super(status.statusCode + ": " + (status.statusMessage != null ? status.statusMessage : ""));
        this.status = status;
    }
}
