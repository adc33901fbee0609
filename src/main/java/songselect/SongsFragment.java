/*
 * Lists song files from the static originalArraySongs in a RecyclerView through a FileListAdapter
 * and narrows that list as search text arrives. Like SongListFragment, it joins the
 * SongSelectActivity's queryListeners on attach, leaves them in onDestroyView and joins again when
 * a new view is made. accept writes the matching files into the static FileListAdapter.files and
 * notifies the adapter. The binding built in onCreateView must exist before onViewCreated and
 * accept use it, and the query survives recreation under "searchString".
 */
package songselect;

import kotlin.text.StringsKt;

import actions.TaskAction;

import app.appset.StoreBinding;
import S3.b_2;
import shim.ResultCallback;
import app.ui.StringCallback;
import app.ui2.FileListAdapter;
import listeners.ViewClickHandler;
import midi.MidiSetup;
import contracts.ActivityResultContract;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calretro.mezquitechromaticaccordion.R;
import com.calretro.mezquitechromaticaccordion.activities.SongSelectActivity;

import compat.CompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicReference;

import fragments.NavigationHeaderHelper;
import app.text.PathUtils;
import fragments.ResultLauncher;

import kotlin.io.FilesKt;

import kotlin.jvm.internal.Intrinsics;

public final class SongsFragment extends Fragment implements StringCallback {
    /**
     * Shared by every instance. accept copies from it and never changes it; it must be set and
     * hold no null entries before accept runs.
     */
    public static ArrayList<File> originalArraySongs;
    public StoreBinding binding;
    public String searchQuery = "";
    public final ResultLauncher resultLauncher;

    public SongsFragment() {
        ActivityResultContract contract = new ActivityResultContract(1);
        TaskAction action = new TaskAction(24, this);
        ResultCallback callback = new ResultCallback(14, this);
        // Registration is refused once mState is above 1, which matches the rule stated in the
        // exception message.
        if (this.mState > 1) {
            throw new IllegalStateException("Fragment " + this + " is attempting to registerForActivityResult after being created. Fragments must call registerForActivityResult() before they are created (i.e. initialization, onAttach(), or onCreate()).");
        }
        // The helper and the ResultLauncher are both handed this one AtomicReference, which is the
        // only link between them here.
        AtomicReference ref = new AtomicReference<>();
        NavigationHeaderHelper helper = new NavigationHeaderHelper(this, callback, ref, contract, action);
        // With mState at 0 or above the helper registers now; otherwise it is queued in
        // pendingLaunchers.
        if (this.mState >= 0) {
            helper.register();
        } else {
            pendingLaunchers.add(helper);
        }
        resultLauncher = new ResultLauncher(ref);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        ViewClickHandler listener = new ViewClickHandler(5, this);
        ((CardView) binding.cardView).setOnClickListener(listener);
        // getExternalFilesDir returns null when external storage is unavailable, so basePath can
        // be null here.
        File externalDir = requireActivity().getExternalFilesDir(null);
        String basePath = externalDir != null ? externalDir.getAbsolutePath() : null;
        String midiPath = PathUtils.concat(basePath, "/midi");
        // The midi folder is created if it is absent. Any failure, including mkdirs returning
        // false, is ignored, and setup goes on.
        try {
            File midiDir = new File(midiPath);
            if (!midiDir.exists()) {
                midiDir.mkdirs();
            }
        } catch (Exception ignored) {
        }
        MidiSetup.initialize(requireActivity());
        // binding is set by onCreateView, which runs before this method; checkNotNull throws if it
        // is missing.
        StoreBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        requireContext();
        LinearLayoutManager layoutManager = new LinearLayoutManager(1);
        ((RecyclerView) binding.recyclerView).setLayoutManager(layoutManager);
        StoreBinding binding2 = this.binding;
        Intrinsics.checkNotNull(binding2);
        FileListAdapter adapter = new FileListAdapter(requireActivity(),
                (RecyclerView) binding2.recyclerView);
        ((RecyclerView) binding.recyclerView).setAdapter(adapter);
        // A view made again after onDestroyView joins the query listeners again.
        ((SongSelectActivity) requireActivity()).rejoinQueryListeners(this);
        // Applying the current query fills FileListAdapter.files: an empty query lists every file,
        // and a restored query shows the same filter as before.
        accept(this.searchQuery);
    }

    @Override
    public final void accept(String query) {
        this.searchQuery = query;
        ArrayList<File> filtered;
        // A null or empty query keeps a copy of every file, because every name contains the empty
        // string.
        if (query == null || query.isEmpty()) {
            filtered = new ArrayList<>(SongsFragment.originalArraySongs);
            ArrayList<File> result = new ArrayList<>();
            for (Object obj : filtered) {
                File songFile = (File) obj;
                String songName = songFile != null ? FilesKt.getNameWithoutExtension(songFile) : null;
                Intrinsics.checkNotNull(songName);
                String songNameLower = songName.toLowerCase(Locale.US);
                Intrinsics.checkNotNullExpressionValue(songNameLower, "toLowerCase(...)");
                if (StringsKt.contains(songNameLower, "", false)) {
                    result.add(songFile);
                }
            }
            FileListAdapter.files = new ArrayList<>(result);
            StoreBinding binding = this.binding;
            Intrinsics.checkNotNull(binding);
            RecyclerView.Adapter adapter = ((RecyclerView) binding.recyclerView).getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
                return;
            }
            return;
        }
        MidiSetup.initialize(requireActivity());

        // The query and the file names are stripped of accents, and the query is trimmed; for
        // example " Canción " becomes "Cancion".
        String stripped = SongListFragment.stripDiacritics(query);
        Intrinsics.checkNotNullExpressionValue(stripped, "removeDiacriticalMarks(...)");
        String normalizedQuery = StringsKt.trim(stripped).toString();

        filtered = new ArrayList<>(SongsFragment.originalArraySongs);
        ArrayList<File> result = new ArrayList<>();
        for (Object obj : filtered) {
            File songFile = (File) obj;
            // Names are compared without their extension and without accents, and they are
            // lowercased with Locale.US so the result does not depend on the device locale. For
            // example, "La Niña.mid" becomes "la nina", which the query "NIÑA " matches once it is
            // trimmed and lowered to "nina".
            String songName = songFile != null ? FilesKt.getNameWithoutExtension(songFile) : null;
            Intrinsics.checkNotNull(songName);
            String lowerSong = SongListFragment.stripDiacritics(songName).toLowerCase(Locale.US);
            Intrinsics.checkNotNullExpressionValue(lowerSong, "toLowerCase(...)");
            String lowerQuery = normalizedQuery.toLowerCase(Locale.US);
            Intrinsics.checkNotNullExpressionValue(lowerQuery, "toLowerCase(...)");
            // A query of only spaces trims to "", which every name contains, so all files are
            // kept.
            if (StringsKt.contains(lowerSong, lowerQuery, false)) {
                result.add(songFile);
            }
        }
        // The static file list is replaced with a new list, and then the RecyclerView's adapter,
        // if one is set, is told to redraw.
        FileListAdapter.files = new ArrayList<>(result);
        StoreBinding binding2 = this.binding;
        Intrinsics.checkNotNull(binding2);
        RecyclerView.Adapter adapter2 = ((RecyclerView) binding2.recyclerView).getAdapter();
        if (adapter2 != null) {
            adapter2.notifyDataSetChanged();
        }
    }

    @Override
    public final void onAttach(CompatActivity context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        SongSelectActivity activity = (SongSelectActivity) getActivity();
        Intrinsics.checkNotNull(activity);
        synchronized (activity) {
            ArrayList listeners = activity.queryListeners;
            if (listeners != null) {
                listeners.add(this);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseBundle args = getArguments();
        if (args != null) {
            args.getString("param1");
            args.getString("param2");
        }
        if (savedInstanceState != null) {
            // Restores the query saved under "searchString".
            this.searchQuery = savedInstanceState.getString("searchString");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        View root = inflater.inflate(R.layout.fragment_song_select_list, container, false);
        // missingId tracks the view being looked up, so the exception names the first view that is
        // absent; if imageView is missing, its resource name is reported.
        int missingId = R.id.cardView;
        CardView cardView = (CardView) b_2.findChildViewById(root, R.id.cardView);
        if (cardView != null) {
            missingId = R.id.imageView;
            ImageView imageView = (ImageView) b_2.findChildViewById(root, R.id.imageView);
            if (imageView != null) {
                missingId = R.id.recyclerView;
                RecyclerView recyclerView = (RecyclerView) b_2.findChildViewById(root, R.id.recyclerView);
                if (recyclerView != null) {
                    // The layout root must be a FrameLayout, which becomes the binding root and is
                    // returned as the fragment's view.
                    FrameLayout frame = (FrameLayout) root;
                    StoreBinding binding = new StoreBinding(frame, cardView, recyclerView, StoreBinding.SONG_FILES);
                    this.binding = binding;
                    Intrinsics.checkNotNullExpressionValue(frame, "getRoot(...)");
                    return frame;
                }
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onDestroyView() {
        this.called = true;
        // getActivity is checked for null, and the removal happens under the same activity lock
        // that onAttach uses.
        SongSelectActivity activity = (SongSelectActivity) getActivity();
        Intrinsics.checkNotNull(activity);
        synchronized (activity) {
            ArrayList listeners = activity.queryListeners;
            if (listeners != null) {
                listeners.remove(this);
            }
        }
    }
}
