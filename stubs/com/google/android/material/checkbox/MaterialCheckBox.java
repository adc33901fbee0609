/*
 * Keeps its icon tint in a plain field that nothing here applies, where Material's check box tints
 * its button icon with it.
 */
package com.google.android.material.checkbox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.CheckBox;

/** Stand-in for Material's check box: the framework's CheckBox with its icon tint and state. */
public class MaterialCheckBox extends CheckBox {
    public ColorStateList buttonIconTintList;
    public int[] currentStateChecked;

    public MaterialCheckBox(Context context) {
        super(context);
    }
}
