// Stand-in for Play services' ConnectionCallbacks.
package api;

/**
 * No methods here, unlike Play services' callbacks, which declare onConnected and
 * onConnectionSuspended.
 */
public interface ConnectionListener {
}
