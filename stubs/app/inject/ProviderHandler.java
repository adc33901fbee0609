// Stand-in for Firebase components' Deferred.DeferredHandler: told when a provider becomes available.
package app.inject;

public interface ProviderHandler {
    void handle(ValueProvider provider);
}
