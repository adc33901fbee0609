/*
 * Feeds the song list of a SongListFragment into a RecyclerView, reading the fragment's
 * displayedSongs, localSongs, languageTag and accordionType on each call. The adapter keeps no
 * list of its own, so the fragment swaps its lists and then notifies it. Each item is either a
 * song JSONObject, shown as a card, or a ready-made view placed into an ad container. A song card
 * gets two click listeners: one on the card, and one on the info icon that opens the song details
 * through SongInfoClickListener.
 */
package songselect;

import androidx.recyclerview.widget.RecyclerView;

import holders.AdViewHolder;
import holders.SongViewHolder;
import app.ui2.TuningOrSongClickListener;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.calretro.mezquitechromaticaccordion.R;

import widgets.FragmentView;

import org.json.JSONException;
import org.json.JSONObject;

public final class SongAdapter extends RecyclerView.Adapter {
    public final SongListFragment fragment;

    public SongAdapter(SongListFragment songListFragment) {
        this.fragment = songListFragment;
    }

    @Override // RecyclerView.Adapter
    public final int getItemCount() {
        return this.fragment.displayedSongs.size();
    }

    @Override // RecyclerView.Adapter
    public final int getItemViewType(int i) {
        // The kind of item decides the layout: a JSONObject is a song (type 0), and anything else
        // is a prebuilt view (type 1), which onBindViewHolder casts to FragmentView.
        return this.fragment.displayedSongs.get(i) instanceof JSONObject ? 0 : 1;
    }

    @Override // RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        int itemViewType = getItemViewType(i);
        SongListFragment songListFragment = this.fragment;
        if (itemViewType == 1) {
            AdViewHolder adViewHolder = (AdViewHolder) viewHolder;
            View view = (FragmentView) songListFragment.displayedSongs.get(i);
            ViewGroup viewGroup = (ViewGroup) adViewHolder.container;
            if (viewGroup.getChildCount() > 0) {
                viewGroup.removeAllViews();
            }
            // A view can have only one parent, and addView throws if it still has one, so the view
            // is first detached from the container it was last bound into; clearing this container
            // first leaves it holding just this one view.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            viewGroup.addView(view);
            return;
        }
        SongViewHolder songViewHolder = (SongViewHolder) viewHolder;
        JSONObject jSONObject = (JSONObject) songListFragment.displayedSongs.get(i);
        String songName = "";
        String displayName = "";
        String tuning = "";
        String author = "";
        String recordLabel = "";
        String year = "";
        String album = "";
        // Fields are read in order, and a missing key throws and stops the reading, so later
        // values stay empty. With no "SongAuthor", the name and tuning still show but author,
        // label, year and album are blank; with no "SongName", every value stays empty.
        try {
            songName = jSONObject.getString("SongName");
            if (jSONObject.has("GCFName")) {
                // Entries with a "GCFName" key are named by the key for the current accordion
                // type, so accordionType "GCF" reads "GCFName". A languageTag such as "es_MX"
                // keeps the Spanish text; other locales swap Spanish words one by one, so "Escala
                // de Sol Mayor" becomes "Scale of Sol Major".
                if (songListFragment.languageTag.startsWith("es")) {
                    displayName = jSONObject.getString(songListFragment.accordionType + "Name");
                } else {
                    displayName = jSONObject.getString(songListFragment.accordionType + "Name").replace("Escala de ", "Scale of ").replace("Escala Crom\u00e1tica", "Chromatic Scale").replace("Terceras", "Thirds").replace("Sextas", "Sixths").replace("Mayor", "Major").replace("Menor", "Minor");
                }
                // For these entries the tuning shown is the accordion type itself, not a field of
                // the entry.
                tuning = songListFragment.accordionType;
            } else {
                if (songListFragment.languageTag.startsWith("es")) {
                    displayName = jSONObject.getString("SongName");
                } else if (jSONObject.has("SongNameEn")) {
                    displayName = jSONObject.getString("SongNameEn");
                } else {
                    displayName = jSONObject.getString("SongName");
                }
                tuning = jSONObject.getString("SongAccordionTone");
            }
            author = jSONObject.getString("SongAuthor");
            recordLabel = jSONObject.getString("RecordLabel");
            year = jSONObject.getString("SongYear");
            album = jSONObject.getString("SongAlbum");
        } catch (JSONException e) {
            // show whatever was read before the missing field
        }
        songViewHolder.nameText.setText(displayName);
        // chordText, looked up as instrumentText, shows the author.
        songViewHolder.chordText.setText(author);
        songViewHolder.keyText.setText(tuning);
        View detailView = songViewHolder.detailText;
        // localSongs holds names that are matched against the raw SongName. A listed song hides
        // the detail text with INVISIBLE (4), which keeps its space in the row, and any other song
        // shows it with VISIBLE (0).
        if (songListFragment.localSongs.contains(songName)) {
            detailView.setVisibility(4);
        } else {
            detailView.setVisibility(0);
        }
        // The card listener captures the position of this bind.
        songViewHolder.cardView.setOnClickListener(new TuningOrSongClickListener(i, 1, this));
        // The argument order must match the SongInfoClickListener constructor: the raw SongName
        // goes in as the original name, and the shown name goes in as the song name.
        songViewHolder.imageView.setOnClickListener(new SongInfoClickListener(this, songName, displayName, author, album, tuning, year, recordLabel));
    }

    @Override // RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Any view type other than 1 gets a song card. Binding uses only the views the holder
        // keeps: nameText, instrumentText, keyText, detailText, infoImageView and songCardView.
        if (i != 1) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.chord_list_layout, viewGroup, false);
            SongViewHolder songViewHolder = new SongViewHolder(inflate);
            songViewHolder.nameText = (TextView) inflate.findViewById(R.id.nameText);
            songViewHolder.chordText = (TextView) inflate.findViewById(R.id.instrumentText);
            songViewHolder.keyText = (TextView) inflate.findViewById(R.id.keyText);
            TextView textView = (TextView) inflate.findViewById(R.id.difficultyText);
            TextView textView2 = (TextView) inflate.findViewById(R.id.timbreText);
            TextView textView3 = (TextView) inflate.findViewById(R.id.genreText);
            songViewHolder.detailText = (TextView) inflate.findViewById(R.id.detailText);
            ImageView imageView = (ImageView) inflate.findViewById(R.id.imageView);
            ImageView imageView2 = (ImageView) inflate.findViewById(R.id.bassImageView);
            ImageView imageView3 = (ImageView) inflate.findViewById(R.id.languageImageView);
            ImageView imageView4 = (ImageView) inflate.findViewById(R.id.diatonicImageView);
            songViewHolder.imageView = (ImageView) inflate.findViewById(R.id.infoImageView);
            RatingBar ratingBar = (RatingBar) inflate.findViewById(R.id.ratingBar);
            songViewHolder.cardView = (CardView) inflate.findViewById(R.id.songCardView);
            return songViewHolder;
        }
        // Type 1 gets an empty container, which onBindViewHolder fills with the item's own view.
        View inflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.ad_view_container_item, viewGroup, false);
        return new AdViewHolder(inflate2);
    }
}
