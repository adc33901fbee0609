// Stand-in for AndroidX core's OnApplyWindowInsetsListener (androidx.core.view): told the window
// insets that reach a view, it answers the insets left for the view's children.
package S;

import android.view.View;

public interface n_2 {
    o0_2 l(View view, o0_2 insets);
}
