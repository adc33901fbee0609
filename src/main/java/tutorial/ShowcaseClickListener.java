/*
 * One listener serves one overlay: the clicked view is ignored and only controller is hidden.
 */
package tutorial;

import android.view.View;

import showcase.ShowcaseView;

/**
 * The "Next" button of one tutorial step. It closes that step's overlay; the step's event listener
 * ({@link steps.IndexedEventListener}) then shows the next step, or runs the tutorial's callback
 * after the last one.
 */
public final class ShowcaseClickListener implements View.OnClickListener {
    public final ShowcaseView controller;
    /** 0 on a tutorial's first step (UiHelper.showTutorial), 1 on later steps; both act the same. */
    public final int kind;

    public ShowcaseClickListener(ShowcaseView controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Hiding is what triggers the overlay's hide listener, so the click itself never moves the
        // tutorial on.
        controller.hide();
    }
}
