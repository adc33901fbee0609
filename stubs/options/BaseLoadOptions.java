package options;

import keys.CacheKey;
import transform.ScaleStrategy;

/** Stand-in for Glide's base request options: flags, signature, scaling and decode type. */
public class BaseLoadOptions {
    private static final int SIGNATURE = 1024;
    private static final int TRANSFORMATION = 2048;
    private static final int ANIMATED = 4096;

    public int z;
    public boolean scaleOnly;
    public CacheKey signature;
    public ScaleStrategy strategy;
    public Object transformation;

    public static boolean isSet(int fields, int flag) {
        return (fields & flag) != 0;
    }

    public BaseLoadOptions withSignature(CacheKey signature) {
        this.signature = signature;
        z |= SIGNATURE;
        return this;
    }

    /** Sets how the image is scaled into its view. */
    public BaseLoadOptions f(ScaleStrategy strategy, Object transformation) {
        this.strategy = strategy;
        this.transformation = transformation;
        z |= TRANSFORMATION;
        return this;
    }

    public BaseLoadOptions animated() {
        z |= ANIMATED;
        return this;
    }

    public boolean isAnimated() {
        return isSet(z, ANIMATED);
    }

    /**
     * Merges only the flags, the signature and the scaling fields. Glide's apply also carries over
     * placeholders, cache, priority and size settings.
     */
    protected void apply(BaseLoadOptions other) {
        z |= other.z;
        if (isSet(other.z, SIGNATURE)) {
            signature = other.signature;
        }
        if (isSet(other.z, TRANSFORMATION)) {
            strategy = other.strategy;
            transformation = other.transformation;
            scaleOnly = other.scaleOnly;
        }
    }
}
