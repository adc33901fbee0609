// Stand-in for Firebase components' RestrictedComponentContainer: a component's view of the container.
package V4;

import app.core.ComponentLookup;

public final class B_2 implements ComponentLookup {
    public final X3.a_2 component;
    public final ComponentLookup container;

    public B_2(X3.a_2 component, ComponentLookup container) {
        this.component = component;
        this.container = container;
    }

    @Override
    public Object b(Class type) {
        // Passes every request through, whereas Firebase's RestrictedComponentContainer throws for
        // an undeclared dependency.
        return container.b(type);
    }

    @Override
    public Object e(X3.q_2 qualified) {
        return container.e(qualified);
    }
}
