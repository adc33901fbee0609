/*
 * Waits for the SoundPool's load callbacks, counting them against the size of allSongs, then
 * enables the keyboard and controls once.
 */
package keyboard;

import android.media.SoundPool;
import android.widget.Button;

import com.calretro.mezquitechromaticaccordion.R;
import com.calretro.mezquitechromaticaccordion.components.ButtonsView;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;

/**
 * Counts the register's sounds as the SoundPool finishes loading them. When the last one is in,
 * each button gets its sound id, the loading overlay goes and the controls held off during the
 * load come back.
 */
public final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
    public final ButtonsView view;
    public final Button button;
    public final NavigationView navigationView;
    public final ArrayList<String> buttonNames;
    /**
     * Counts callbacks of any status, so a failed load also moves the count toward the total.
     */
    private int loaded;

    public SoundLoadListener(ButtonsView view, Button button, NavigationView navigationView, ArrayList<String> buttonNames) {
        this.view = view;
        this.button = button;
        this.navigationView = navigationView;
        this.buttonNames = buttonNames;
    }

    @Override
    public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // The finishing steps run on the callback that brings the count to allSongs.size();
        // earlier callbacks return here.
        if (++loaded < view.allSongs.size()) {
            return;
        }
        // Bass keyboards select by buttonNames through selectBassNotes, others through
        // selectNotesByName.
        if (view.bass) {
            view.selectBassNotes(buttonNames);
        } else {
            view.selectNotesByName(buttonNames);
        }
        for (int i = 0; i < view.loadedFlags.size(); i++) {
            view.loadedFlags.set(i, true);
        }
        view.update = false;
        view.finishLoad = true;
        // The button and navigation view may be null, in which case only the keyboard is updated.
        if (button != null) {
            button.setEnabled(true);
        }
        if (navigationView != null) {
            navigationView.getMenu().findItem(R.id.changeLanguage).setEnabled(true);
        }
        // postInvalidate schedules the redraw from any thread, since this callback is not tied to
        // the UI thread.
        view.postInvalidate();
    }
}
