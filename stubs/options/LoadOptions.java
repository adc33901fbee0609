package options;

/** Stand-in for Glide's request options. */
public class LoadOptions extends BaseLoadOptions {
}
