package songselect;

import java.util.ArrayList;

public final class SongLists {
    /**
     * SongListFragment points at these lists directly when unfiltered, so changes here show up
     * there after the next notify.
     */
    public static final ArrayList<Object> songs = new ArrayList<>();
    public static ArrayList<Object> filteredSongs = new ArrayList<>();
}
