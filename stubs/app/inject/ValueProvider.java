// Stand-in for Firebase components' Provider (in the first commit: w4.b_2 in S3/c_2): a value supplied on demand.
package app.inject;

public interface ValueProvider {
    Object get();
}
