package songselect;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;

public final class SongLists {
    /**
     * SongListFragment points at these lists directly when unfiltered, so changes here show up
     * there after the next notify.
     */
    public static final ArrayList<Object> songs = new ArrayList<>();
    public static ArrayList<Object> filteredSongs = new ArrayList<>();

    /**
     * Fills songs from the catalogue asset song_list.json (an array of song objects) when it is
     * still empty, and filteredSongs with the names of the songs played before ("playedSongs" in
     * the default preferences), which the song cards show without the "new" mark.
     */
    public static void load(Context context) {
        if (songs.isEmpty()) {
            try (InputStream in = context.getAssets().open("song_list.json")) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, read);
                }
                JSONArray catalogue = new JSONArray(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
                for (int i = 0; i < catalogue.length(); i++) {
                    songs.add(catalogue.getJSONObject(i));
                }
            } catch (IOException | JSONException e) {
                Log.w("SongLists", "Could not read the song catalogue", e);
            }
        }
        filteredSongs = new ArrayList<>(PreferenceManager.getDefaultSharedPreferences(context).getStringSet("playedSongs", Collections.emptySet()));
    }
}
