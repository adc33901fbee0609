// Stand-in for Firebase's analytics-connector registrar: zza builds the connector from the container.
package com.google.firebase.analytics.connector.internal;

import app.core.ComponentLookup;

public final class AnalyticsConnectorRegistrar {
    private AnalyticsConnectorRegistrar() {
    }

    /** Building the connector needs the measurement SDK, which this build does not include: always throws. */
    public static Object zza(ComponentLookup container) {
        throw new UnsupportedOperationException("Firebase analytics connector is not part of this build");
    }
}
