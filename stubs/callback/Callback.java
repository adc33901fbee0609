// Stand-in for a library callback interface MultiDexInstaller implements with no members called.
package callback;

public interface Callback {
}
