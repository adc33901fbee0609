// Stand-in for Play Core's dex-element helpers passed to modules.Strategy.install.
package loaders;

public final class EntryHandler {
    public final int mode;

    public EntryHandler(int mode) {
        this.mode = mode;
    }
}
