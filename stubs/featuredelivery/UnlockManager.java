// Stand-in for Play Feature Delivery's SplitInstallManager (the app's "unlock manager"): installs
// on-demand modules. No Play Store runs here, so a requested module is installed on this machine:
// its sounds are already among the app's assets. The session walks, on the main thread, through
// the states a real install passes (pending, downloading with its bytes, downloaded, installing,
// installed), reports each to the registered listeners, and from then on lists the module as
// installed (kept in the app's private preferences). A test can make each new session wait for the
// user's confirmation first (testOnlySetRequiresConfirmation).
package featuredelivery;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UnlockManager {
    /** What a module download reports in all. */
    private static final long MODULE_BYTES = 4L * 1024 * 1024;
    private static final int DOWNLOAD_STEPS = 4;
    private static final long STEP_MILLIS = 200L;
    private static final String PREFERENCES = "featuredelivery_installed_modules";
    private static final String INSTALLED = "installed";

    private static boolean testRequiresConfirmation;

    private final SharedPreferences preferences;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<InstallStateListener<? super InstallSessionState>> listeners = new CopyOnWriteArrayList<>();
    /** Sessions waiting for the user's confirmation, by session id: their module. */
    private final Map<Integer, String> awaitingConfirmation = new HashMap<>();
    /**
     * Ids count from 1 in each new manager. Real session ids come from the Play Store.
     */
    private int lastSessionId;

    public UnlockManager(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public void registerListener(InstallStateListener<? super InstallSessionState> listener) {
        listeners.add(listener);
    }

    public void unregisterListener(InstallStateListener<? super InstallSessionState> listener) {
        listeners.remove(listener);
    }

    /** The modules installed so far (SplitInstallManager.getInstalledModules). */
    public Set<String> getUnlockedRegisters() {
        // The list lives in the app's preferences, so it lasts until the app's data is cleared,
        // and no uninstall is modelled; the real manager lists the split APKs that are installed.
        return new HashSet<>(preferences.getStringSet(INSTALLED, Collections.emptySet()));
    }

    /**
     * Starts installing moduleName. sessionIdListener hears the session's id on the main thread
     * after this returns (0 when the module is installed already: then no state follows).
     */
    public void startInstall(String moduleName, Function1<? super Integer, Unit> sessionIdListener) {
        boolean installed = getUnlockedRegisters().contains(moduleName);
        int sessionId = installed ? 0 : ++lastSessionId;
        boolean confirm = testRequiresConfirmation;
        handler.post(() -> {
            sessionIdListener.invoke(sessionId);
            if (installed) {
                return;
            }
            report(sessionId, InstallSessionState.PENDING, 0L, moduleName);
            if (confirm) {
                awaitingConfirmation.put(sessionId, moduleName);
                report(sessionId, InstallSessionState.REQUIRES_USER_CONFIRMATION, 0L, moduleName);
            } else {
                download(sessionId, moduleName, 0);
            }
        });
    }

    /**
     * Asks the user to confirm a session that reported REQUIRES_USER_CONFIRMATION, in a plain
     * dialog over activity: Download lets it go on, Cancel cancels it. The real one answers the
     * activity's onActivityResult with requestCode; here the answer goes straight to the session.
     * False when the session does not wait for a confirmation.
     */
    public boolean startConfirmationDialog(InstallSessionState state, Activity activity, int requestCode) {
        int sessionId = state.sessionId;
        String moduleName = awaitingConfirmation.get(sessionId);
        if (moduleName == null || activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Download " + moduleName + "?")
                .setMessage("The app needs to download more content (" + (MODULE_BYTES / (1024 * 1024)) + " MB).")
                .setPositiveButton("Download", (dialog, which) -> unlock(sessionId))
                .setNegativeButton("Cancel", (dialog, which) -> cancel(sessionId))
                .setCancelable(false)
                .show();
        return true;
    }

    /** Lets a session that waits for the user's confirmation go on; other ids are ignored. */
    public void unlock(int sessionId) {
        String moduleName = awaitingConfirmation.remove(sessionId);
        if (moduleName != null) {
            download(sessionId, moduleName, 0);
        }
    }

    /** Test only: whether sessions started from now on wait for the user's confirmation. */
    public static void testOnlySetRequiresConfirmation(boolean requires) {
        testRequiresConfirmation = requires;
    }

    /**
     * Only a session waiting for confirmation can be cancelled, and only from the dialog. The real
     * manager's cancelInstall can cancel a running session by id, and nothing here ever reports
     * FAILED.
     */
    private void cancel(int sessionId) {
        String moduleName = awaitingConfirmation.remove(sessionId);
        if (moduleName != null) {
            report(sessionId, InstallSessionState.CANCELING, 0L, moduleName);
            report(sessionId, InstallSessionState.CANCELED, 0L, moduleName);
        }
    }

    /** Reports the download's step-th part, then the next one; after the last, the install. */
    private void download(int sessionId, String moduleName, int step) {
        handler.postDelayed(() -> {
            // Each session reports DOWNLOADING five times, at 0, 1, 2, 3 and 4 MiB of a fixed 4
            // MiB, 200 ms apart; in a real install, sizes and timing come from the actual
            // download.
            report(sessionId, InstallSessionState.DOWNLOADING, MODULE_BYTES * step / DOWNLOAD_STEPS, moduleName);
            if (step < DOWNLOAD_STEPS) {
                download(sessionId, moduleName, step + 1);
            } else {
                install(sessionId, moduleName);
            }
        }, STEP_MILLIS);
    }

    private void install(int sessionId, String moduleName) {
        handler.postDelayed(() -> {
            report(sessionId, InstallSessionState.DOWNLOADED, MODULE_BYTES, moduleName);
            report(sessionId, InstallSessionState.INSTALLING, MODULE_BYTES, moduleName);
            handler.postDelayed(() -> {
                Set<String> installed = getUnlockedRegisters();
                installed.add(moduleName);
                preferences.edit().putStringSet(INSTALLED, installed).apply();
                report(sessionId, InstallSessionState.INSTALLED, MODULE_BYTES, moduleName);
            }, STEP_MILLIS);
        }, STEP_MILLIS);
    }

    private void report(int sessionId, int status, long bytesDownloaded, String moduleName) {
        InstallSessionState state = new InstallSessionState(sessionId, status, bytesDownloaded, MODULE_BYTES,
                Collections.singletonList(moduleName));
        for (InstallStateListener<? super InstallSessionState> listener : listeners) {
            listener.onInstallStateChanged(state);
        }
    }
}
