/*
 * Holds the paint and cached text size for a drawable that draws text, and keeps a weak reference
 * back to that drawable. setText measures the text with the current paint and clears the dirty
 * flag. setTextAppearance applies a new appearance to the paint, copies in the drawable's state,
 * marks the size dirty and makes the drawable redraw.
 */
package app.ui3;

import android.content.Context;
import android.text.TextPaint;

import java.lang.ref.WeakReference;

import p3.b_2;
import y3.e_2;

public final class TextDrawableHelper {
    public final TextPaint textPaint = new TextPaint(1);
    public final b_2 callback;
    public e_2 textAppearance;
    public float textWidth;
    public float textHeight;
    public boolean textDirty = true;
    /**
     * Weak, so get() can return null; every use checks for null first.
     */
    public WeakReference callbackRef;

    public TextDrawableHelper(final StatefulDrawable delegate) {
        this.callback = new b_2(1, this);
        this.callbackRef = new WeakReference(null);
        this.callbackRef = new WeakReference(delegate);
    }

    public final void setText(String text) {
        this.textWidth = text == null ?
                0.0F :
                this.textPaint.measureText(text, 0, text.length());

        // The height is the absolute ascent only, without descent. Null text gives 0 for both
        // width and height.
        this.textHeight = text == null ?
                0.0F :
                Math.abs(this.textPaint.getFontMetrics().ascent);

        this.textDirty = false;
    }

    public final void setTextAppearance(e_2 appearance, Context context) {
        // Passing the current appearance again does nothing. Passing null still clears the field
        // and makes the drawable redraw.
        if (this.textAppearance != appearance) {
            this.textAppearance = appearance;
            if (appearance != null) {
                TextPaint textPaint = this.textPaint;
                b_2 textDrawableCallback = this.callback;
                this.textAppearance.f(context, textPaint, textDrawableCallback);
                StatefulDrawable drawable = (StatefulDrawable)this.callbackRef.get();
                if (drawable != null) {
                    // The paint takes the drawable's state between the two appearance calls, so
                    // e() sees the current drawable state.
                    this.textPaint.drawableState = drawable.getState();
                }
                this.textAppearance.e(context, this.textPaint, textDrawableCallback);
                this.textDirty = true;
            }

            StatefulDrawable drawable = (StatefulDrawable)this.callbackRef.get();
            if (drawable != null) {
                drawable.invalidate();
                drawable.onStateChange(drawable.getState());
            }

        }
    }
}
