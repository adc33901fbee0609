/*
 * Lays out its buttons only: unlike Material's group, it tracks no checked buttons and enforces no
 * single selection.
 */
package com.google.android.material.button;

import android.content.Context;
import android.widget.LinearLayout;

/** Stand-in for Material's button toggle group: a LinearLayout of buttons. */
public class MaterialButtonToggleGroup extends LinearLayout {
    public MaterialButtonToggleGroup(Context context) {
        super(context);
    }
}
