// Stand-in for Material's TextAppearance: applies itself to a TextPaint for measuring (f) and for drawing (e).
package y3;

import android.content.Context;
import android.text.TextPaint;

public abstract class e_2 {
    public abstract void f(Context context, TextPaint paint, p3.b_2 callback);

    public abstract void e(Context context, TextPaint paint, p3.b_2 callback);
}
