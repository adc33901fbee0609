/*
 * Click listener that ignores every click; the store pages start with one on each buy button.
 */
package app.ui2;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
}
