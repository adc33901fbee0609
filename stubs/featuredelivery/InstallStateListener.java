// Stand-in for Play Feature Delivery's SplitInstallStateUpdatedListener (Play Core's
// StateUpdatedListener): hears each state of the install sessions of the manager it is
// registered with. app.ui.InstallStateHandler is the app's one; it takes the state as Object.
package featuredelivery;

public interface InstallStateListener<S> {
    void onInstallStateChanged(S state);
}
