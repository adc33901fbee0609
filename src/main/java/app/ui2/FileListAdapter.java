package app.ui2;

import G0.E_2;
import G0.c0_2;

import app.ui.PurchaseClickListener;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import i.i_2;

import java.io.File;
import java.util.ArrayList;

public final class FileListAdapter extends E_2 {
    /**
     * This static list is shared by every adapter instance and every listener, all of which index
     * it by position. A null entry shows an empty title.
     */
    public static ArrayList files = new ArrayList();
    public final i_2 activity;

    @Override
    public final int a() {
        return files.size();
    }

    @Override
    public final void f(c0_2 holder, int position) {
        FileViewHolder viewHolder = (FileViewHolder) holder;
        File file = (File) files.get(position);
        viewHolder.title.setText(file != null ? file.getName() : null);
        // The card uses mode 0 to pick the file, the share button uses mode 1, and the rename
        // button uses mode 2.
        viewHolder.card.setOnClickListener(new FileActionClickListener(position, this));
        viewHolder.shareButton.setOnClickListener(new FileActionClickListener(this, position, 1));
        viewHolder.deleteButton.setOnClickListener(new PurchaseClickListener(position, viewHolder, this));
        viewHolder.renameButton.setOnClickListener(new FileActionClickListener(this, position, 2));
        // A recycled row is closed, so it never appears already swiped open.
        viewHolder.swipeLayout.close(true);
    }

    @Override
    public final c0_2 g(ViewGroup parent, int viewType) {
        t5.h_2.e(parent, "parent");
        View inflate = LayoutInflater.from(this.activity).inflate(2131493029, parent, false);
        t5.h_2.d(inflate, "inflate(...)");
        return new FileViewHolder(inflate);
    }

    public FileListAdapter(i_2 activity, RecyclerView recyclerView) {
        this.activity = activity;
    }
}
