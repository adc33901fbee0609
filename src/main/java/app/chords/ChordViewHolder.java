/*
 * Holds one RecyclerView item view plus public slots for its card, text and image views; the
 * constructor only passes the item to the superclass, so the slots stay null until other code
 * assigns them.
 */
package app.chords;

import androidx.recyclerview.widget.RecyclerView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

public final class ChordViewHolder extends RecyclerView.ViewHolder
{
    public CardView cardView;
    public TextView chordText;
    public TextView nameText;
    public TextView detailText;
    public TextView keyText;
    public ImageView imageView;

    public ChordViewHolder(View itemView)
    {
        super(itemView);
    }
}
