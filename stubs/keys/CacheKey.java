package keys;

/** Stand-in for Glide's cache key. */
public interface CacheKey {
}
