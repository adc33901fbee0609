/*
 * Hands out one listener per name from a concurrent map, building it from the stored client and
 * the caller's api the first time "fiam" or "clx" is requested. getService is the only method here
 * that fills the map.
 */
package app.analytics;

import L2.y_2;

import java.util.concurrent.ConcurrentHashMap;

public final class AnalyticsServiceRegistry implements U3.a_2 {
    public static volatile AnalyticsServiceRegistry instance;
    public final E0.e_2 client;
    public final ConcurrentHashMap services;

    public AnalyticsServiceRegistry(E0.e_2 client) {
        y_2.h(client);
        this.client = client;
        this.services = new ConcurrentHashMap();
    }

    /**
     * Returns null for names in V3.a_2.c, for names already mapped to a listener, and for any name
     * other than "fiam" or "clx". Only a newly stored listener yields a Z3.c_2 made with 21. An
     * empty name skips the duplicate check but still returns null, since it matches neither name.
     */
    public final Z3.c_2 getService(String str, k0.a_2 api) {
        boolean isFiam;
        ConcurrentHashMap concurrentHashMap = this.services;
        if (!V3.a_2.c.contains(str)) {
            // An already registered, non-empty origin is not registered again
            if (!str.isEmpty() && concurrentHashMap.containsKey(str)) {
                if (concurrentHashMap.get(str) != null) {
                    return null;
                }
            }
            Object listener = null;
            if ("fiam".equals(str)) {
                isFiam = true;
            } else {
                isFiam = false;
            }
            E0.e_2 client = this.client;
            if (isFiam) {
                listener = new U2.g_2(client, api);
            } else if ("clx".equals(str)) {
                listener = new B1.l_2(client, api);
            }
            if (listener != null) {
                concurrentHashMap.put(str, listener);
                return new Z3.c_2(21);
            }
            return null;
        }
        return null;
    }
}
