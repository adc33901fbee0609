// Stand-in for Play services' OnConnectionFailedListener.
package api;

/**
 * No methods here, unlike Play services' listener, which declares onConnectionFailed.
 */
public interface ConnectionFailedListener {
}
