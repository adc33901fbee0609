package com.google.android.material.button;

import android.content.Context;
import android.widget.Button;

/** Stand-in for Material's button: the framework's Button with its checked state (N). */
public class MaterialButton extends Button {
    public boolean N;

    public MaterialButton(Context context) {
        super(context);
    }
}
