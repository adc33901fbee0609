/*
 * Handles two kinds of clicks, chosen by kind. With 0, the owner is a TuningPagerAdapter: the
 * page's tone is saved as the lower-case "system" preference, the activity reapplies its settings
 * and the dialog closes. Otherwise the owner is a SongAdapter: the song at position is read from
 * its fragment, recorded as played in the default preferences and returned to the calling activity
 * as a result.
 */
package app.ui2;

import com.calretro.mezquitechromaticaccordion.R;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import songselect.SongAdapter;

import songselect.SongListFragment;

import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

public final class TuningOrSongClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final int position;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                TuningPagerAdapter adapter = (TuningPagerAdapter) this.owner;
                SharedPreferences preferences = adapter.activity.getAppPreferences();
                SharedPreferences.Editor editor = preferences.edit();
                System.out.println((Object) ("preferences + " + editor));
                String tuning = TuningPagerAdapter.tones[this.position];
                String str = "c";
                // Switches on the hash of the one-letter tone ("B" is 66, "C" 67, "G" 71) and
                // confirms with equals; any unmatched tone falls back to "c". For example, "G"
                // gives "g".
                switch (tuning.hashCode()) {
                    case 66:
                        if (tuning.equals("B")) {
                            str = "b";
                        }
                        break;
                    case 67:
                        tuning.equals("C");
                        str = "c";
                        break;
                    case 71:
                        if (tuning.equals("G")) {
                            str = "g";
                        }
                        break;
                }
                editor.putString("system", str);
                editor.apply();
                // applySettings receives the preferences after apply(), so it reads the new
                // "system" value.
                adapter.activity.applySettings(adapter.activity.getAppPreferences());
                adapter.dialog.dismiss();
                return;
            default:
                SongListFragment songListFragment = ((SongAdapter) this.owner).fragment;
                JSONObject jsonObject = (JSONObject) songListFragment.displayedSongs.get(this.position);
                try {
                    // getString throws JSONException when a key is missing, and the catch below
                    // returns before any toast, preference write or result.
                    String songName = jsonObject.getString("SongName");
                    String songTuning = jsonObject.getString("SongAccordionTone");
                    String message = songListFragment.getResources().getString(R.string.song_loaded) + " " + SongListFragment.getDisplayName(songListFragment, position);
                    Activity activityIntent = songListFragment.requireActivity();
                    Toast.makeText(activityIntent, message, 0).show();
                    songListFragment.localSongs.add(songName);
                    // A HashSet copy of localSongs, which also drops repeated names, is what
                    // putStringSet stores under "playedSongs".
                    HashSet stringSet = new HashSet(songListFragment.localSongs);
                    SharedPreferences appPreferences = PreferenceManager.getDefaultSharedPreferences(songListFragment.requireContext());
                    SharedPreferences.Editor playedEditor = appPreferences.edit();
                    playedEditor.putStringSet("playedSongs", stringSet);
                    playedEditor.apply();
                    Intent intent = new Intent();
                    intent.putExtra("songAccordionTuning", songTuning);
                    intent.putExtra("songName", songName);
                    // -1 is Activity.RESULT_OK; the intent carries the song's tone and name back
                    // to the caller.
                    songListFragment.requireActivity().setResult(-1, intent);
                    songListFragment.requireActivity().finish();
                } catch (JSONException e) {
                    return;
                }
                return;
        }
    }

    /**
     * The owner must match kind: a TuningPagerAdapter for 0 and a SongAdapter otherwise, or the
     * cast in onClick throws.
     */
    public TuningOrSongClickListener(int position, int i, Object obj) {
        this.kind = i;
        this.owner = obj;
        this.position = position;
    }
}
