package signature;

import keys.CacheKey;

/** Stand-in for Glide's signature of a resource under a night mode and an app version. */
public final class ThemedSignature implements CacheKey {
    /**
     * Equality is by identity here; Glide's signature compares its night mode and version.
     */
    public final int nightMode;
    public final CacheKey version;

    public ThemedSignature(int nightMode, CacheKey version) {
        this.nightMode = nightMode;
        this.version = version;
    }
}
