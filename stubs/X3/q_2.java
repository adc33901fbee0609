// Stand-in for Firebase components' Qualified: a type with the qualifier annotation it is registered under.
package X3;

/**
 * Unlike Firebase's Qualified, there is no equals or hashCode here, so the same qualifier and type
 * still make unequal instances.
 */
public final class q_2 {
    public final Class qualifier;
    public final Class type;

    public q_2(Class qualifier, Class type) {
        this.qualifier = qualifier;
        this.type = type;
    }
}
