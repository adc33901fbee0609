// Stand-in for the ads SDK's latency listener: elapsed times by type, with or without a name.
package progress;

public interface ProgressListener {
    void onProgressReported(int type, long elapsed);

    void onTimingRecorded(int category, long elapsed, String name);
}
