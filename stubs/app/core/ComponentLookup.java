// Stand-in for Firebase components' ComponentContainer (in the first commit: X3.f_2 in S3/c_2): components by type or qualified type.
package app.core;

public interface ComponentLookup {
    /** The component of this type. */
    Object b(Class type);

    /** The component of this qualified type. */
    Object e(X3.q_2 qualified);
}
