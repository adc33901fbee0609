// Stand-in for Firebase's heart-beat storage of one app.
package v4;

import android.content.Context;

public class i_2 {
    public final Context context;
    public final String name;

    public i_2(Context context, String name) {
        this.context = context;
        this.name = name;
    }
}
