/*
 * Holds references to the views of one song row; the constructor only stores the row view, so
 * every field stays null until it is assigned.
 */
package holders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Song-list row of a song (layout chord_list_layout); SongAdapter looks its views up and binds
 * them: name, author (chordText), tuning (keyText), the "new" mark (detailText), the info icon
 * (imageView) and the card.
 */
public final class SongViewHolder extends RecyclerView.ViewHolder {
    public TextView nameText;
    public TextView chordText;
    public TextView keyText;
    public TextView detailText;
    public ImageView imageView;
    public CardView cardView;

    public SongViewHolder(View view) {
        super(view);
    }
}
