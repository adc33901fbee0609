// Stand-in for the split-install library's reflection error (in the first commit: B1.G_2 in S3/b_2).
package support;

/** Unchecked error for a failed reflective field or method lookup or call. */
public class ReflectionFailure extends RuntimeException {
    public ReflectionFailure(String message) {
        super(message);
    }

    public ReflectionFailure(String message, Throwable cause) {
        super(message, cause);
    }
}
