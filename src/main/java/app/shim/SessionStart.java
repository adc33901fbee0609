package app.shim;

import android.os.SystemClock;

import java.util.Objects;

/** Holds a name and the elapsed realtime at which it was created. */
public final class SessionStart {
    public final String name;
    public final long startTime;

    public SessionStart(EventTracker tracker, String name) {
        Objects.requireNonNull(tracker);
        this.name = name;
        // Throws if the tracker's clock is null; the time comes from SystemClock.
        tracker.getClock().getClass();
        // Elapsed realtime keeps counting in deep sleep and ignores wall-clock changes.
        this.startTime = SystemClock.elapsedRealtime();
    }
}
