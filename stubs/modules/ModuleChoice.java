// Stand-in for Play services' DynamiteModule.VersionPolicy.SelectionResult: the versions and the choice (-1 local, 1 remote, 0 none).
package modules;

public final class ModuleChoice {
    public int localVersion;
    public int remoteVersion;
    public int choice;
}
