// Stand-in for Glide's resource releaser: lets go of a resource.
package resources;

public interface ResourceReleaser {
    void release(Object resource);
}
