// Stand-in for Firebase's AnalyticsConnector interface.
package U3;

public interface a_2 {
}
