/*
 * Dispatches drawable events by type. Type 0 wraps a SplashActivity and opens MainActivity when
 * the splash animation ends. Type 1 wraps a MaterialCheckBox and tints its button icon.
 */
package app.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.calretro.mezquitechromaticaccordion.activities.MainActivity;
import com.calretro.mezquitechromaticaccordion.activities.SplashActivity;

public final class ViewActionHandler {

    /**
     * Assigned by SplashHolder, which registers it as the splash animation's callback.
     */
    public R0.b_2 platformCallback;

    public final int type;

    public final KeyEvent.Callback owner;

    public ViewActionHandler(KeyEvent.Callback owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    public final void onAnimationEnd(Drawable drawable) {
        KeyEvent.Callback callback = this.owner;
        switch (this.type) {
            case 0:
                Intent intent = new Intent((SplashActivity) callback, MainActivity.class);
                String previousUri = MainActivity.pendingMidiUri;
                SplashActivity splashActivity = (SplashActivity) callback;
                // String.valueOf turns missing intent data into the text "null", not a null
                // reference.
                MainActivity.pendingMidiUri = String.valueOf(splashActivity.getIntent().getData());
                splashActivity.startActivity(intent);
                // Sets the enter and exit animations for this transition.
                splashActivity.overridePendingTransition(17432576, 17432577);
                return;
            default:
                // For any type other than 0 the owner is cast to MaterialCheckBox, and the tint
                // list is applied only when one is set.
                ColorStateList colorStateList = ((MaterialCheckBox) callback).buttonIconTintList;
                if (colorStateList != null) {
                    drawable.setTintList(colorStateList);
                }
                return;
        }
    }

    public void applyTint(Drawable icon) {
        switch (this.type) {
            case 1:
                MaterialCheckBox checkBox = (MaterialCheckBox) this.owner;
                ColorStateList colorStateList = checkBox.buttonIconTintList;
                if (colorStateList != null) {
                    // Uses a single color for the box's current checked state, falling back to the
                    // list's default color when that state has no entry.
                    icon.setTint(colorStateList.getColorForState(checkBox.currentStateChecked, colorStateList.getDefaultColor()));
                }
                return;
            default:
                return;
        }
    }

    public final void ignoreDrawable(Drawable drawable) {
    }
}
