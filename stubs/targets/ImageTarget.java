package targets;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/** Stand-in for Glide's image view targets (0 bitmap, 1 drawable): shows the resource and starts it. */
public final class ImageTarget {
    public final ImageView view;
    public final int kind;

    public ImageTarget(ImageView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    /**
     * Ignores kind and takes no transition; Glide's bitmap target sets a bitmap instead.
     */
    public void onResourceReady(Drawable resource) {
        view.setImageDrawable(resource);
        if (resource instanceof Animatable) {
            ((Animatable) resource).start();
        }
    }
}
