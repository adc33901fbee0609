// Stand-in for the showcase-overlay library's ShowcaseView, the tutorial overlay that UiHelper.kt
// drives. Built on the framework: a full-window layer added to the activity's decor view dims the
// screen, leaves the target's on-screen rectangle clear with a frame round it, and shows the
// title, the text and one button beside the target.
package showcase;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import binding.BindingWrapper;

/**
 * One tutorial step on the screen. {@link builder.ShowcaseBuilder#build()} shows it; the button
 * runs the listener given to {@link #setOnClickListener} (by default it just hides the overlay);
 * {@link #hide()} takes the overlay off and then tells the {@link OnShowcaseEventListener}.
 * While shown, the overlay takes every touch outside its button, so the screen below waits.
 */
public final class ShowcaseView {
    /** Dim colour when the style sets no android:colorBackground. */
    static final int DEFAULT_DIM = 0xB3000000;
    /** Title and text colour when the style sets no android:textColor. */
    static final int DEFAULT_TEXT = 0xFFFFFFFF;

    private final Activity activity;
    private final float density;
    private final Overlay overlay;
    private final LinearLayout card;
    private final TextView titleView;
    private final TextView textView;
    private final Button button;
    private BindingWrapper target;
    private OnShowcaseEventListener eventListener;
    private boolean showing;
    private int dimColor = DEFAULT_DIM;
    private int frameColor = ShowcaseTheme.DEFAULT_ACCENT;

    public ShowcaseView(Activity activity) {
        this.activity = activity;
        this.density = activity.getResources().getDisplayMetrics().density;
        overlay = new Overlay(activity);

        card = new LinearLayout(activity);
        card.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(activity);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        card.addView(titleView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView = new TextView(activity);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = dp(8);
        card.addView(textView, textParams);
        button = new Button(activity);
        button.setText(android.R.string.ok);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = dp(12);
        buttonParams.gravity = Gravity.END;
        card.addView(button, buttonParams);
        overlay.addView(card);
        setTextColor(DEFAULT_TEXT);
        button.setOnClickListener(v -> hide());
    }

    /** The step's target; without one (or while it is off screen) the texts sit in the middle. */
    public void setTarget(BindingWrapper target) {
        this.target = target;
        overlay.requestLayout();
        overlay.invalidate();
    }

    /** Takes the frame colour from the activity's theme. */
    public static void applyTheme(ShowcaseView view, ShowcaseTheme theme) {
        view.frameColor = theme.accentColor;
        view.overlay.invalidate();
    }

    /**
     * Reads the overlay's look from a style resource: android:colorBackground is the dim colour,
     * android:textColor the title and text colour, android:colorAccent the frame colour. Attributes
     * the style does not set, or a style that does not exist, keep the current colours.
     */
    public void setStyle(int styleRes) {
        // Framework attributes are read here; the library's style uses its own attributes, such as
        // sv_backgroundColor and sv_showcaseColor.
        Integer dim = styleColor(styleRes, android.R.attr.colorBackground);
        if (dim != null) {
            dimColor = dim;
        }
        Integer text = styleColor(styleRes, android.R.attr.textColor);
        if (text != null) {
            setTextColor(text);
        }
        Integer accent = styleColor(styleRes, android.R.attr.colorAccent);
        if (accent != null) {
            frameColor = accent;
        }
        overlay.invalidate();
    }

    /** What the button does; it replaces the default, which only hides the overlay. */
    public void setOnClickListener(View.OnClickListener listener) {
        button.setOnClickListener(listener);
    }

    public void setOnShowcaseEventListener(OnShowcaseEventListener listener) {
        this.eventListener = listener;
    }

    public void setContentTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setContentText(CharSequence text) {
        textView.setText(text);
    }

    public void setButtonText(CharSequence text) {
        button.setText(text);
    }

    /** Puts the overlay on top of the activity's decor view; a second call does nothing. */
    public void show() {
        if (showing) {
            return;
        }
        // The overlay is added at once; the library's view fades in and tells its listener it is
        // shown, which this one never does.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(overlay, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        overlay.bringToFront();
        showing = true;
    }

    /**
     * Takes the overlay off the screen, then tells the event listener once. A second call does
     * nothing.
     */
    public void hide() {
        if (!showing) {
            return;
        }
        showing = false;
        // The overlay is removed at once; the library fades the view out and calls
        // onShowcaseViewHide first, then onShowcaseViewDidHide when the fade ends.
        ViewParent parent = overlay.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(overlay);
        }
        if (eventListener != null) {
            eventListener.onShowcaseViewDidHide(this);
        }
    }

    public boolean isShowing() {
        return showing;
    }

    /** The full-window view that is added to the decor view. */
    public View getOverlay() {
        return overlay;
    }

    /** The button, for tests and accessibility. */
    public Button getButton() {
        return button;
    }

    private void setTextColor(int color) {
        titleView.setTextColor(color);
        textView.setTextColor(color);
    }

    /** The colour the style itself sets for attr (not the activity theme's), or null. */
    private Integer styleColor(int styleRes, int attr) {
        TypedArray values;
        try {
            // A bare theme holding only the style, so the activity's theme does not fill in.
            Resources.Theme styleOnly = activity.getResources().newTheme();
            styleOnly.applyStyle(styleRes, true);
            values = styleOnly.obtainStyledAttributes(new int[] {attr});
        } catch (Resources.NotFoundException e) {
            return null;
        }
        try {
            return values.hasValue(0) ? values.getColor(0, 0) : null;
        } finally {
            values.recycle();
        }
    }

    private int dp(float value) {
        return Math.round(value * density);
    }

    /** The dimmed layer: draws the dim with a hole, the frame, and places the card. */
    private final class Overlay extends ViewGroup {
        private final Rect hole = new Rect();
        private final Rect probe = new Rect();
        private final RectF holeF = new RectF();
        private final int[] location = new int[2];
        private final Path path = new Path();
        private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private boolean hasHole;
        /** Follows the target when it moves or is laid out after the overlay appeared. */
        private final ViewTreeObserver.OnPreDrawListener tracker = () -> {
            if (updateHole()) {
                requestLayout();
                invalidate();
            }
            return true;
        };

        Overlay(Context context) {
            super(context);
            setWillNotDraw(false);
            dimPaint.setStyle(Paint.Style.FILL);
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setStrokeWidth(dp(3));
        }

        /**
         * Reads the target's rectangle in this view's coordinates, widened by a small margin.
         * Returns whether it changed since the last call.
         */
        private boolean updateHole() {
            if (target != null && target.getScreenRect(probe)) {
                getLocationOnScreen(location);
                probe.offset(-location[0], -location[1]);
                int pad = dp(6);
                probe.inset(-pad, -pad);
                boolean changed = !hasHole || !probe.equals(hole);
                hole.set(probe);
                hasHole = true;
                return changed;
            }
            boolean changed = hasHole;
            hasHole = false;
            return changed;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            setMeasuredDimension(width, height);
            int margin = dp(16);
            int cardWidth = Math.max(0, Math.min(width - 2 * margin, dp(480)));
            int cardHeight = Math.max(0, height - 2 * margin);
            card.measure(MeasureSpec.makeMeasureSpec(cardWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cardHeight, MeasureSpec.AT_MOST));
        }

        /** The card goes below the target when it fits there (or there is more room below), else above. */
        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            updateHole();
            int width = r - l;
            int height = b - t;
            int margin = dp(16);
            int cardWidth = card.getMeasuredWidth();
            int cardHeight = card.getMeasuredHeight();
            int left;
            int top;
            if (hasHole) {
                int below = height - hole.bottom - margin;
                int above = hole.top - margin;
                top = below >= cardHeight || below >= above ? hole.bottom + margin : hole.top - margin - cardHeight;
                top = clamp(top, margin, height - margin - cardHeight);
                left = clamp(hole.centerX() - cardWidth / 2, margin, width - margin - cardWidth);
            } else {
                top = (height - cardHeight) / 2;
                left = (width - cardWidth) / 2;
            }
            card.layout(left, top, left + cardWidth, top + cardHeight);
        }

        private int clamp(int value, int min, int max) {
            return max < min ? min : Math.max(min, Math.min(value, max));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            path.setFillType(Path.FillType.EVEN_ODD);
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            float radius = dp(8);
            if (hasHole) {
                holeF.set(hole);
                // The hole is a rounded rectangle fitted to the target, where the library's
                // standard drawer cuts a circle.
                path.addRoundRect(holeF, radius, radius, Path.Direction.CW);
            }
            dimPaint.setColor(dimColor);
            canvas.drawPath(path, dimPaint);
            if (hasHole) {
                framePaint.setColor(frameColor);
                canvas.drawRoundRect(holeF, radius, radius, framePaint);
            }
        }

        /** Every touch that the button does not take ends here, so the screen below waits. */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Touches inside the hole are taken too; by default the library lets those reach the
            // showcased target and blocks only the rest.
            return true;
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            getViewTreeObserver().addOnPreDrawListener(tracker);
        }

        @Override
        protected void onDetachedFromWindow() {
            getViewTreeObserver().removeOnPreDrawListener(tracker);
            super.onDetachedFromWindow();
        }
    }
}
