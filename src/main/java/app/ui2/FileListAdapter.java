/*
 * Binds the static list of files to a RecyclerView, with one swipeable row per entry showing the
 * file name. Each bind attaches fresh listeners that capture the row position, which the actions
 * later use to index back into files.
 */
package app.ui2;

import com.calretro.mezquitechromaticaccordion.R;
import app.ui.PurchaseClickListener;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import compat.CompatActivity;

import java.io.File;
import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class FileListAdapter extends RecyclerView.Adapter {
    /**
     * Shared by every adapter instance and by the row listeners, which index into it by position.
     * Entries may be null, and both the bind and the listeners check for that.
     */
    public static ArrayList files = new ArrayList();
    public final CompatActivity activity;

    @Override
    public final int getItemCount() {
        return files.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FileViewHolder viewHolder = (FileViewHolder) holder;
        File file = (File) files.get(position);
        viewHolder.title.setText(file != null ? file.getName() : null);
        // Listeners are rebuilt on each bind so that their captured position matches the row's
        // current index.
        viewHolder.card.setOnClickListener(new FileActionClickListener(position, this));
        viewHolder.shareButton.setOnClickListener(new FileActionClickListener(this, position, 1));
        viewHolder.deleteButton.setOnClickListener(new PurchaseClickListener(position, viewHolder, this));
        viewHolder.renameButton.setOnClickListener(new FileActionClickListener(this, position, 2));
        // A reused row view starts closed rather than keeping the swipe state of the row it showed
        // before.
        viewHolder.swipeLayout.close(true);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Passing false leaves the attaching to the RecyclerView, which adds row views itself.
        View inflate = LayoutInflater.from(this.activity).inflate(R.layout.midi_file_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(...)");
        return new FileViewHolder(inflate);
    }

    public FileListAdapter(CompatActivity activity, RecyclerView recyclerView) {
        this.activity = activity;
    }
}
