// Stand-in for Play services' Api.ApiOptions.NoOptions: a is the shared no-options value.
package J2;

public final class b_2 {
    public static final b_2 a = new b_2();
}
