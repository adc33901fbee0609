package transform;

/** Stand-in for one of Glide's scaling transformations; the ImageView's scale type does the scaling. */
public final class CropToFill {
}
