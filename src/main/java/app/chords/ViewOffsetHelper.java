/*
 * Wraps a View in the ViewWrapper base and adds no behaviour of its own.
 */
package app.chords;

import widget.ViewWrapper;

import android.view.View;

public final class ViewOffsetHelper extends ViewWrapper {

    public ViewOffsetHelper(View view) {
        super(view);
    }
}
