// Stand-in for the showcase-overlay library's builder: it makes one overlay for an activity, and
// build() puts it on the screen.
package builder;

import android.app.Activity;

import showcase.ShowcaseView;

public final class ShowcaseBuilder {
    /** The overlay being built; set its target, theme and style before build(). */
    public final ShowcaseView showcaseView;

    public ShowcaseBuilder(Activity activity) {
        this.showcaseView = new ShowcaseView(activity);
    }

    /** Adds the overlay to the activity's decor view and returns it to set its texts and listeners. */
    public ShowcaseView build() {
        showcaseView.show();
        return showcaseView;
    }
}
