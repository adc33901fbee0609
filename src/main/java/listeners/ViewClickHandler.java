/*
 * Clicking the bound view launches SongsFragment's resultLauncher with the audio/midi type. The
 * constructor accepts kind 5 only, so any other kind fails when the listener is made.
 */
package listeners;

import android.view.View;

import androidx.fragment.app.Fragment;

import songselect.SongsFragment;

/**
 * Click listeners merged by the build; kind 5 is the import card of the saved-files page
 * (SongsFragment): it opens the system picker for a MIDI file, whose choice SongsFragment's result
 * callback (shim.ResultCallback kind 14) imports.
 */
public final class ViewClickHandler implements View.OnClickListener {
    public final int kind;
    public final Fragment fragment;

    public ViewClickHandler(int kind, Fragment fragment) {
        if (kind != 5) {
            throw new IllegalArgumentException("No click handler of kind " + kind);
        }
        this.kind = kind;
        this.fragment = fragment;
    }

    /**
     * The fragment is cast to SongsFragment on every click, so a different fragment fails here and
     * not at construction.
     */
    @Override
    public void onClick(View view) {
        ((SongsFragment) fragment).resultLauncher.launch("audio/midi");
    }
}
