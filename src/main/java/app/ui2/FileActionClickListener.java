/*
 * Handles the three per-row actions of the file list, picked by mode: opening the tapped file and
 * returning to the caller, sharing it through a FileProvider content URI, or opening a dialog to
 * rename it. Each branch reads the file from the static FileListAdapter.files at the bound
 * position and uses the adapter's activity for strings, dialogs and intents.
 */
package app.ui2;

import com.calretro.mezquitechromaticaccordion.R;
import app.player.MidiPlayerController;

import app.ui.DialogDismissListener;

import app.ui.RenameOrPurchaseClickListener;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.alert.AppDialog;
import app.alert.DialogParams;
import app.dialog.AlertBuilder;
import compat.CompatActivity;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

import app.text.PathUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.io.FilesKt;

public final class FileActionClickListener implements View.OnClickListener {
    /**
     * 0 opens the file, 1 shares it, and any other value opens the rename dialog.
     */
    public final int mode;
    public final int position;
    public final FileListAdapter adapter;

    /**
     * Used for the card tap, so mode is fixed to 0.
     */
    public FileActionClickListener(int position, FileListAdapter adapter) {
        this.mode = 0;
        this.position = position;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        Map.Entry entry = null;
        String str = null;
        int i = this.position;
        FileListAdapter fileListAdapter = this.adapter;
        switch (this.mode) {
            case 0:
                app.midi.TrackData channel = MidiPlayerController.leftTrack;
                File file = (File) FileListAdapter.files.get(i);
                String path = file != null ? file.getPath() : null;
                // A null list entry makes this throw before any state is touched.
                Intrinsics.checkNotNull(path);
                // The result intent below carries only the isMidi flag, so the chosen path reaches
                // the caller through this static field.
                MidiPlayerController.midiPath = path;
                String string = fileListAdapter.activity.getString(R.string.file_opening);
                File importedFile = (File) FileListAdapter.files.get(i);
                if (importedFile != null) {
                    str = FilesKt.getNameWithoutExtension(importedFile);
                }
                String message = PathUtils.concat(string, " ", str);
                Activity activity = fileListAdapter.activity;
                // 0 is Toast.LENGTH_SHORT; the message is the file_opening text, a space, and the
                // name without its extension.
                Toast.makeText(activity, message, 0).show();
                Intent flags = new Intent();
                flags.putExtra("isMidi", true);
                // -1 is Activity.RESULT_OK, and finish() closes the list so the caller receives
                // the result.
                activity.setResult(-1, flags);
                activity.finish();
                return;
            case 1:
                Intent shareFilesIntent = new Intent("android.intent.action.SEND");
                CompatActivity shareActivity = fileListAdapter.activity;
                Object obj = FileListAdapter.files.get(i);
                Intrinsics.checkNotNull(obj);
                File sharedFile = (File) obj;
                // In the returned object, b maps each configured root name to its directory and a
                // is the authority written into the URI.
                I.c_2 pathStrategy = FileProvider.c(shareActivity, "com.calretro.fileprovider");
                String canonicalPath;
                try {
                    // The canonical form resolves links and ".." segments, so the prefix test
                    // against the root paths compares real locations.
                    canonicalPath = sharedFile.getCanonicalPath();
                } catch (IOException e) {
                    throw new IllegalArgumentException("Failed to resolve canonical path for " + sharedFile);
                }
                // Pick the configured root with the longest path that contains the file
                Iterator it = pathStrategy.b.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry candidate = (Map.Entry) it.next();
                    String rootPath = ((File) candidate.getValue()).getPath();
                    // Appending "/" to the root keeps a sibling directory from matching:
                    // "/data/files2/a.mid" does not start with "/data/files/". When roots "/data"
                    // and "/data/files" both contain the file, the longer one wins.
                    if (FileProvider.a(canonicalPath).startsWith(FileProvider.a(rootPath) + "/") && (entry == null || rootPath.length() > ((File) entry.getValue()).getPath().length())) {
                        entry = candidate;
                    }
                }
                if (entry != null) {
                    String matchedRootPath = ((File) entry.getValue()).getPath();
                    if (matchedRootPath.endsWith("/")) {
                        // Strips the root and its separator, so root "/data/files" and
                        // "/data/files/midi/a.mid" leave "midi/a.mid"; a root that already ends in
                        // "/" drops only its own length.
                        canonicalPath = canonicalPath.substring(matchedRootPath.length());
                    } else {
                        canonicalPath = canonicalPath.substring(matchedRootPath.length() + 1);
                    }
                    String encode = Uri.encode((String) entry.getKey());
                    String encodedRelative = Uri.encode(canonicalPath, "/");
                    // The URI path is the encoded root name, a slash, then the relative path
                    // encoded with "/" kept; for example, root name "songs" gives
                    // "songs/midi/a.mid".
                    encode = encode + '/' + encodedRelative;
                    Uri build = new Uri.Builder().scheme("content").authority(pathStrategy.a).encodedPath(encode).build();
                    shareFilesIntent.putExtra("android.intent.extra.STREAM", build);
                    shareFilesIntent.setType("audio/midi");
                    // The chooser titled "Share File" lets the user pick the target app for the
                    // audio/midi stream.
                    Intent shareFileIntent = Intent.createChooser(shareFilesIntent, "Share File");
                    fileListAdapter.activity.startActivity(shareFileIntent);
                    return;
                } else {
                    // Reached when no root contains the file; the exception propagates out of
                    // onClick.
                    throw new IllegalArgumentException(PathUtils.concat("Failed to find configured root that contains ", canonicalPath));
                }
            default:
                // In the rename branch, a full-size layout holds one text field prefilled with the
                // current name without its extension.
                RelativeLayout relativeLayout = new RelativeLayout(fileListAdapter.activity);
                relativeLayout.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
                // The field takes the dialog's light theme, so its text is dark on the dialog.
                EditText editText = new EditText(new ContextThemeWrapper(fileListAdapter.activity, R.style.AlertDialogStyle));
                File renamedFile = (File) FileListAdapter.files.get(i);
                if (renamedFile != null) {
                    str = FilesKt.getNameWithoutExtension(renamedFile);
                }
                editText.setText(str);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
                // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so each margin is 10dp converted to
                // pixels for this screen.
                int applyDimension = (int) TypedValue.applyDimension(1, 10.0f, editText.getResources().getDisplayMetrics());
                layoutParams.setMargins(applyDimension, applyDimension, applyDimension, applyDimension);
                editText.setLayoutParams(layoutParams);
                relativeLayout.addView(editText);
                Context context = fileListAdapter.activity;
                AlertBuilder builder = new AlertBuilder(context, R.style.AlertDialogStyle);
                String title = context.getString(R.string.rename_file_title);
                DialogParams alertParams = builder.params;
                alertParams.title = title;
                builder.setView(relativeLayout);
                builder.setPositiveButton(context.getString(R.string.save), new DialogDismissListener(2));
                builder.setNegativeButton(context.getString(R.string.cancel), new DialogDismissListener(3));
                AppDialog dialog = builder.show();
                FileListAdapter renameAdapter = this.adapter;
                // Set once show() has returned the dialog; RenameOrPurchaseClickListener gets the
                // row position, the text field, the adapter and the dialog.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new RenameOrPurchaseClickListener(i, editText, renameAdapter, dialog));
                int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
                Window window = dialog.getWindow();
                if (window != null) {
                    // The dialog takes half the screen width, with -2 (wrap content) as its
                    // height.
                    window.setLayout(widthPixels / 2, -2);
                    return;
                }
                return;
        }
    }

    /**
     * Used for share (1) and rename (2); here the adapter comes first, while the other constructor
     * takes the position first.
     */
    public FileActionClickListener(FileListAdapter fileListAdapter, int i, int i2) {
        this.mode = i2;
        this.adapter = fileListAdapter;
        this.position = i;
    }
}
