// Stand-in for one measurement SDK config flag (Flags holds them).
package app.shim;

public final class Flag {
}
