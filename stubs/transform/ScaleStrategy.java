package transform;

/** Stand-in for Glide's downsample strategies. */
public enum ScaleStrategy {
    CROP, INSIDE, FIT
}
