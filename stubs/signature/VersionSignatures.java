package signature;

import java.util.concurrent.ConcurrentHashMap;

/** Stand-in for Glide's app version signatures, one per package name. */
public final class VersionSignatures {
    public static final ConcurrentHashMap CACHE = new ConcurrentHashMap();
}
