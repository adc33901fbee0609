// Stand-in for Play services' GoogleApi.Settings: b is the default settings.
package J2;

public final class f_2 {
    public static final f_2 b = new f_2();
}
