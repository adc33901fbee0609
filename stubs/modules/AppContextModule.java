// Stand-in for a dependency-injection module holding the application context.
package modules;

public final class AppContextModule {
    public final Object context;

    public AppContextModule(Object context) {
        this.context = context;
    }
}
