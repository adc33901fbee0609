package signature;

import keys.CacheKey;

/** Stand-in for Glide's object key: a key made of one value. */
public final class ValueKey implements CacheKey {
    public final Object value;

    public ValueKey(Object value) {
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ValueKey && value.equals(((ValueKey) o).value);
    }

    @Override
    public int hashCode() {
        return value.hashCode();
    }
}
