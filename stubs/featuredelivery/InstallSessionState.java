// Stand-in for Play Feature Delivery's SplitInstallSessionState: one state of a module install
// session, as the install manager (featuredelivery.UnlockManager) reports it to its listeners.
// The status numbers are those of SplitInstallSessionStatus.
package featuredelivery;

import java.util.ArrayList;
import java.util.List;

public final class InstallSessionState {
    public static final int PENDING = 1;
    public static final int DOWNLOADING = 2;
    public static final int DOWNLOADED = 3;
    public static final int INSTALLING = 4;
    public static final int INSTALLED = 5;
    /**
     * SplitInstallSessionStatus also has FAILED (6), and the real state carries an errorCode();
     * this stub has neither, so no state here reports a failure.
     */
    public static final int CANCELED = 7;
    public static final int REQUIRES_USER_CONFIRMATION = 8;
    public static final int CANCELING = 9;

    public final int sessionId;
    public final int status;
    public final long bytesDownloaded;
    public final long totalBytesToDownload;
    private final List<String> moduleNames;

    public InstallSessionState(int sessionId, int status, long bytesDownloaded, long totalBytesToDownload,
            List<String> moduleNames) {
        this.sessionId = sessionId;
        this.status = status;
        this.bytesDownloaded = bytesDownloaded;
        this.totalBytesToDownload = totalBytesToDownload;
        this.moduleNames = new ArrayList<>(moduleNames);
    }

    /** The modules this session installs, as a new ArrayList. */
    public List<String> moduleNames() {
        return new ArrayList<>(moduleNames);
    }
}
