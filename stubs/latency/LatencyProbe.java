// Stand-in for the ads SDK's latency probe: recorder takes the measured times.
package latency;

public abstract class LatencyProbe {
    public Recorder recorder;

    public interface Recorder {
        void record(int type, long millis);

        void recordWithMessage(int category, long millis, String first, String second, String name);
    }
}
