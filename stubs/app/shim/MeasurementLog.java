// Stand-in for the measurement SDK's log: warning is its warning level.
package app.shim;

public abstract class MeasurementLog {
    public Level warning;

    public interface Level {
        void log(String value, String message);
    }
}
