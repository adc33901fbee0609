// Stand-in for Firebase components' OptionalProvider: a provider set at most once, with a handler waiting for it.
package app.components;

import app.inject.ProviderHandler;
import app.inject.ValueProvider;

public final class OptionalHolder {
    /** The provider in place until the real one is set: it supplies null. */
    public static final ValueProvider EMPTY = () -> null;

    public ProviderHandler handler;
    public ValueProvider delegate = EMPTY;
}
