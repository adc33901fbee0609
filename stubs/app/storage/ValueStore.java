// Stand-in for a key-value store of flags.
package app.storage;

public interface ValueStore {
    void setValue(String key, Boolean value);
}
