/*
 * Collects StaticLayout settings for one text, paint and width, with defaults set in the
 * constructor. build() turns them into a StaticLayout. Callers change the public fields between
 * construction and build().
 */
package app.ui3;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;

public final class TextLayoutBuilder {

    public final int width;
    public CharSequence text;
    public final TextPaint paint;
    public boolean rtl;
    public int end;
    public Layout.Alignment alignment;
    public int maxLines;
    public float spacingAdd;
    public float spacingMult;
    public int hyphenationFrequency;
    public boolean includePad;
    public TextUtils.TruncateAt ellipsize;

    public TextLayoutBuilder(final CharSequence text, final TextPaint paint, final int width) {
        this.text = text;
        this.paint = paint;
        this.width = width;
        // By default the layout covers the whole text.
        this.end = text.length();
        alignment = Layout.Alignment.ALIGN_NORMAL;
        maxLines = Integer.MAX_VALUE;
        spacingAdd = 0f;
        spacingMult = 1f;
        hyphenationFrequency = Layout.HYPHENATION_FREQUENCY_NORMAL;
        includePad = true;
        ellipsize = null;
    }

    public final StaticLayout build() {
        if (text == null) {
            text = "";
        }

        // A negative width is clamped to 0.
        final int textWidth = Math.max(0, width);
        CharSequence modifiedText = text;

        // Only single-line text is ellipsized to the width before layout.
        if (maxLines == 1) {
            modifiedText = TextUtils.ellipsize(modifiedText, paint, textWidth, ellipsize);
        }

        // Clips end to the possibly shorter ellipsized text: a 20-character text shortened to 12
        // gives end 12.
        end = Math.min(modifiedText.length(), end);

        // Overwrites the alignment field itself, so later builds keep ALIGN_OPPOSITE.
        if (rtl && maxLines == 1) {
            alignment = Layout.Alignment.ALIGN_OPPOSITE;
        }

        StaticLayout.Builder statLayBuilder = StaticLayout.Builder.obtain(modifiedText, 0, end, paint, textWidth);

        statLayBuilder.setAlignment(alignment);
        statLayBuilder.setIncludePad(includePad);
        statLayBuilder.setTextDirection(rtl ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR);

        if (ellipsize != null) {
            statLayBuilder.setEllipsize(ellipsize);
        }

        statLayBuilder.setMaxLines(maxLines);

        // Line spacing is set only when it differs from the defaults of 0 added and 1 multiplier.
        if (spacingAdd != 0f || spacingMult != 1f) {
            statLayBuilder.setLineSpacing(spacingAdd, spacingMult);
        }

        // Hyphenation frequency is applied only when more than one line is allowed.
        if (maxLines > 1) {
            statLayBuilder.setHyphenationFrequency(hyphenationFrequency);
        }

        return statLayBuilder.build();
    }
}
