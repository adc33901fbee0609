/*
 * Looks the container view up once in the constructor, so binding a row never searches the view
 * tree again.
 */
package holders;

import android.view.View;

import com.calretro.mezquitechromaticaccordion.R;

import androidx.recyclerview.widget.RecyclerView;

/** Song-list row of an ad: container is the ViewGroup the row's banner view goes into. */
public final class AdViewHolder extends RecyclerView.ViewHolder {
    public final View container;

    public AdViewHolder(View view) {
        super(view);
        this.container = view.findViewById(R.id.container);
    }
}
