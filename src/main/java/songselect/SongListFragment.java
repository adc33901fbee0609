/*
 * Shows the built-in song catalogue loaded by SongLists and narrows it as the user searches. The
 * fragment joins the SongSelectActivity's queryListeners when attached and leaves them when its
 * view is destroyed; the activity feeds search text to accept. accept replaces displayedSongs and
 * notifies the SongAdapter, which reads the fragment's fields directly. The current query is kept
 * across recreation under "searchString" and applied again once the view is ready.
 */
package songselect;

import app.ui.StringCallback;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calretro.mezquitechromaticaccordion.R;
import com.calretro.mezquitechromaticaccordion.activities.SongSelectActivity;

import androidx.fragment.app.Fragment;

import compat.CompatActivity;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class SongListFragment extends Fragment implements StringCallback {
    public String accordionType;
    public SongAdapter adapter;
    public ArrayList displayedSongs;
    public TextView emptyView;
    public String languageTag;
    public ArrayList localSongs;
    public String searchQuery = "";
    public RecyclerView recyclerView;

    /**
     * Picks the name a song card shows, using the same key and locale rules as SongAdapter, except
     * that only the "Escala de " prefix is translated here. The item at i must be a JSONObject,
     * and a missing key yields "ERROR".
     */
    public static String getDisplayName(SongListFragment songListFragment, int i) {
        JSONObject jSONObject = (JSONObject) songListFragment.displayedSongs.get(i);
        try {
            return !jSONObject.has("GCFName") ? songListFragment.languageTag.startsWith("es") ? jSONObject.getString("SongName") : jSONObject.has("SongNameEn") ? jSONObject.getString("SongNameEn") : jSONObject.getString("SongName") : songListFragment.languageTag.startsWith("es") ? jSONObject.getString(songListFragment.accordionType + "Name") : jSONObject.getString(songListFragment.accordionType + "Name").replace("Escala de ", "Scale of ");
        } catch (JSONException e) {
            return "ERROR";
        }
    }

    public static String stripDiacritics(String str) {
        if (str.isEmpty()) {
            return "";
        }
        // NFD splits an accented letter into its base letter and a combining mark, and the regex
        // drops the marks, so "Niño" becomes "Nino".
        return Normalizer.normalize(str, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
    }

    @Override // Fragment
    public final void onAttach(CompatActivity context) {
        super.onAttach(context);
        SongSelectActivity activity = (SongSelectActivity) requireActivity();
        // The lock on the activity guards its shared listener list; when that list is null, the
        // fragment is simply not registered.
        synchronized (activity) {
            ArrayList list = activity.queryListeners;
            if (list != null) {
                list.add(this);
            }
        }
        Log.d("DEV", "onAttach: SLF onAttach!!!!!");
    }

    @Override // Fragment
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the query that onSaveInstanceState stored, so onViewCreated can filter
            // again.
            this.searchQuery = savedInstanceState.getString("searchString");
        }
    }

    @Override // Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Log.d("DEV", "onCreateView: SonLiFragment onCreateView!!!!1");
        return layoutInflater.inflate(R.layout.fragment_song_list, viewGroup, false);
    }

    @Override // Fragment
    public final void onDestroyView() {
        this.called = true;
        SongSelectActivity activity = (SongSelectActivity) requireActivity();
        synchronized (activity) {
            ArrayList list = activity.queryListeners;
            if (list != null) {
                list.remove(this);
            }
        }
    }

    @Override // Fragment
    public final void onDetach() {
        this.called = true;
        Log.d("DEV", "onAttach: SLF onDetach!!!!!");
    }

    @Override // Fragment
    public final void onSaveInstanceState(Bundle bundle) {
        bundle.putString("searchString", this.searchQuery);
        Log.d("DEV", "onSaveInstanceState: Se va a save instate staatee!!!!");
    }

    @Override // Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        // displayedSongs starts as the shared SongLists.songs list itself; the non-empty branch of
        // accept builds a separate list rather than changing this one.
        SongLists.load(requireContext());
        this.displayedSongs = SongLists.songs;
        this.localSongs = SongLists.filteredSongs;
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.songRecyclerView);
        this.recyclerView = recyclerView;
        requireActivity();
        recyclerView.setLayoutManager(new LinearLayoutManager(1));
        this.recyclerView.setVerticalScrollBarEnabled(true);
        SongAdapter songAdapter = new SongAdapter(this);
        this.adapter = songAdapter;
        this.recyclerView.setAdapter(songAdapter);
        this.emptyView = (TextView) view.findViewById(R.id.emptyView);
        // SongAdapter builds its name key from this value, so "GCF" makes it read "GCFName".
        // languageTag is the default locale string, such as "es_MX", and is matched by prefix.
        this.accordionType = "GCF";
        this.languageTag = Locale.getDefault().toString();
        // A view made again after onDestroyView joins the query listeners again.
        ((SongSelectActivity) requireActivity()).rejoinQueryListeners(this);
        // A restored non-empty query is applied at once, so the new view shows the same filtered
        // list.
        if (!this.searchQuery.isEmpty()) {
            accept(this.searchQuery);
        }
    }

    @Override // app.ui.StringCallback
    public final void accept(String text) {
        this.searchQuery = text;
        // An empty query brings back the full shared lists and hides the empty-state text with
        // GONE (8).
        if (text.isEmpty()) {
            this.displayedSongs = SongLists.songs;
            this.localSongs = SongLists.filteredSongs;
            this.emptyView.setVisibility(8);
            this.recyclerView.setVisibility(0);
            this.adapter.notifyDataSetChanged();
            return;
        }
        // Matching ignores accents, case and surrounding spaces: " NINO " becomes "NINO" and
        // matches a song named "El Niño" or one whose author carries that name. A query of only
        // spaces trims to "", which every string contains, so all song objects stay.
        String strTrim = stripDiacritics(text).trim();
        ArrayList<Object> arrayList2 = SongLists.songs;
        // Removal works on a copy, so the shared catalogue stays whole. Entries that are not
        // JSONObject, such as embedded views, are always dropped from search results.
        ArrayList arrayList3 = new ArrayList(arrayList2);
        for (Object obj : arrayList2) {
            if (obj instanceof JSONObject) {
                JSONObject jSONObject = (JSONObject) obj;
                String songName;
                String author = "";
                try {
                    songName = stripDiacritics(jSONObject.getString("SongName"));
                    try {
                        author = jSONObject.getString("SongAuthor");
                        author = stripDiacritics(author);
                    } catch (JSONException e) {
                        // without an author only the name is matched
                    }
                } catch (JSONException e) {
                    // With no SongName the author is not read either, so both stay empty, and the
                    // entry is kept only by a query of only spaces.
                    songName = "";
                }
                if (!songName.toLowerCase().contains(strTrim.toLowerCase()) && !author.toLowerCase().contains(strTrim.toLowerCase())) {
                    arrayList3.remove(obj);
                }
            } else {
                arrayList3.remove(obj);
            }
        }
        this.displayedSongs = arrayList3;
        // When nothing matches, the empty-state text shows and the list is hidden with GONE (8).
        if (arrayList3.isEmpty()) {
            this.emptyView.setVisibility(0);
            this.recyclerView.setVisibility(8);
        } else {
            this.emptyView.setVisibility(8);
            this.recyclerView.setVisibility(0);
            this.adapter.notifyDataSetChanged();
        }
    }
}
