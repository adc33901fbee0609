/*
 * Handles the confirm button of a delete dialog for one row of the file list. It clears the
 * player's path if that path names this file, closes the row's swipe panel and deletes the file;
 * only if the delete succeeds does it drop the entry from the shared list and tell the adapter.
 */
package app.ui2;

import androidx.recyclerview.widget.RecyclerView;

import app.player.MidiPlayerController;

import android.content.DialogInterface;

import java.io.File;
import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final FileViewHolder holder;
    public final FileListAdapter adapter;

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        String str = MidiPlayerController.midiPath;
        ArrayList arrayList = FileListAdapter.files;
        // mode is the row's index into FileListAdapter.files; the same index is read again after
        // the path check and is then removed.
        int position = this.mode;
        File file = (File) arrayList.get(position);
        String path = file != null ? file.getPath() : null;
        // A null list entry makes this throw before anything is changed.
        Intrinsics.checkNotNull(path);
        // Resetting the path means MidiPlayerController.midiPath no longer names a file that is
        // about to be deleted.
        if (Intrinsics.areEqual(str, path)) {
            MidiPlayerController.midiPath = "";
        }
        this.holder.swipeLayout.close(true);
        File deletedFile = (File) FileListAdapter.files.get(position);
        // A file that stays on disk keeps its row.
        if (deletedFile != null && !deletedFile.delete()) {
            return;
        }
        FileListAdapter.files.remove(position);
        RecyclerView.Adapter listAdapter = this.adapter;
        // Rows after the removed one shift down by one, and their click listeners hold the
        // position they were bound with, so the rows from position on are marked changed to rebind
        // them. For example, deleting index 1 of four files reports a removal at 1, then a change
        // starting at 1 with count 3.
        listAdapter.mObservable.notifyItemRangeRemoved(position, 1);
        int size = FileListAdapter.files.size();
        listAdapter.mObservable.notifyItemRangeChanged(position, size, null);
    }

    public DeleteConfirmListener(int i, FileViewHolder fileViewHolder, FileListAdapter fileListAdapter) {
        this.mode = i;
        this.holder = fileViewHolder;
        this.adapter = fileListAdapter;
    }
}
