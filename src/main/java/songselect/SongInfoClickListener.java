/*
 * Opens the song details screen for one song card, passing the values the adapter read at bind
 * time as Intent extras. It starts the activity through the fragment's host, and a click that
 * comes after the fragment has lost its host throws IllegalStateException.
 */
package songselect;

import android.content.Intent;
import android.view.View;

import com.calretro.mezquitechromaticaccordion.activities.SongInfoActivity;

import androidx.fragment.app.Fragment;

import fragments.HostActivity;

public final class SongInfoClickListener implements View.OnClickListener {
    public final SongAdapter adapter;
    public final String songAlbum;
    public final String songAuthor;
    /**
     * The raw SongName from the catalogue; songName holds the name shown on the card, which may be
     * translated.
     */
    public final String songNameOriginal;
    public final String songName;
    public final String songRecordLabel;
    public final String songTuning;
    public final String songYear;

    public SongInfoClickListener(SongAdapter adapter, String songNameOriginal, String songName, String songAuthor, String songAlbum, String songTuning, String songYear, String songRecordLabel) {
        this.adapter = adapter;
        this.songNameOriginal = songNameOriginal;
        this.songName = songName;
        this.songAuthor = songAuthor;
        this.songAlbum = songAlbum;
        this.songTuning = songTuning;
        this.songYear = songYear;
        this.songRecordLabel = songRecordLabel;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Fragment fragment = adapter.fragment;
        Intent intent = new Intent(fragment.requireActivity(), SongInfoActivity.class);
        // Each value goes under its own "extra_" key, and a field the adapter could not read is
        // passed as an empty string.
        intent.putExtra("extra_songNameOriginal", this.songNameOriginal);
        intent.putExtra("extra_songName", this.songName);
        intent.putExtra("extra_songAuthor", this.songAuthor);
        intent.putExtra("extra_songAlbum", this.songAlbum);
        intent.putExtra("extra_songYear", this.songYear);
        intent.putExtra("extra_songRecordLabel", this.songRecordLabel);
        intent.putExtra("extra_songTuning", this.songTuning);
        HostActivity host = fragment.host;
        if (host != null) {
            host.context.startActivity(intent, null);
            return;
        }
        throw new IllegalStateException("Fragment " + fragment + " not attached to Activity");
    }
}
