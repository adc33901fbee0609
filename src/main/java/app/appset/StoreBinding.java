/*
 * Gives several unrelated callers one mutable holder class. The mode, fixed at construction,
 * decides which field group is meaningful, and the other groups stay null. The three-argument
 * constructor fills a group in its listed order. read, write and assign work on target, field and
 * type by reflection, and assign builds a new array and stores it through write.
 */
package app.appset;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * One class for several small holders, told apart by mode; each mode uses only its own fields.
 *
 * <ul>
 *   <li>{@link #FIELD_ACCESSOR} (11): reads and writes one field of an object by reflection
 *       ({@link #target}, {@link #field}, {@link #type}; {@link #read}, {@link #write},
 *       {@link #assign}). Used by multidex/MultiDexInstaller.
 *   <li>{@link #SONG_FILES} (24): the view binding of the saved-songs page: {@link #root} (a
 *       FrameLayout), {@link #cardView}, {@link #recyclerView}. Used by songselect/SongsFragment.
 *   <li>{@link #MIDI_PANEL} (25): the view binding of the MIDI settings panel: {@link #firstSwitch},
 *       {@link #secondSwitch} and the panel itself, {@link #midiLayout}. Used by
 *       app/player/MidiController and MidiDeviceCallback.
 *   <li>{@link #STORE} (26): the view binding of the store screen: {@link #pager},
 *       {@link #previousButton}, {@link #nextButton}. Used by StoreActivity and its listeners.
 *   <li>{@link #CHANNEL_CURSOR} (28): one channel's place in a song being played: {@link #iterator}
 *       over its events, the {@link #current} event and the {@link #pending} ones. Used by
 *       app/player/SongPlayer.
 * </ul>
 *
 * The view fields are typed Object; callers cast them to the view class they need.
 */
public final class StoreBinding {
    public static final int FIELD_ACCESSOR = 11;
    public static final int SONG_FILES = 24;
    public static final int MIDI_PANEL = 25;
    public static final int STORE = 26;
    public static final int CHANNEL_CURSOR = 28;

    /**
     * read, write and assign do not check the mode; they need the FIELD_ACCESSOR fields to be set.
     */
    public final int mode;

    // FIELD_ACCESSOR
    public Object target;
    public Field field;
    public Class type;

    // SONG_FILES
    public Object root;
    public Object cardView;
    public Object recyclerView;

    // MIDI_PANEL
    public Object firstSwitch;
    public Object secondSwitch;
    public Object midiLayout;

    // STORE
    public Object pager;
    public Object previousButton;
    public Object nextButton;

    // CHANNEL_CURSOR
    public Iterator iterator;
    public List pending;
    public Object current;

    /** A holder whose fields its user fills in (CHANNEL_CURSOR). */
    public StoreBinding(int mode) {
        this.mode = mode;
    }

    /** A holder of three parts, in the order the mode lists them above. */
    public StoreBinding(Object first, Object second, Object third, int mode) {
        this.mode = mode;
        // For FIELD_ACCESSOR the casts happen here, so a second argument that is not a Field, or a
        // third that is not a Class, fails with ClassCastException at construction. CHANNEL_CURSOR
        // and unknown modes throw.
        switch (mode) {
            case FIELD_ACCESSOR:
                this.target = first;
                this.field = (Field) second;
                this.type = (Class) third;
                return;
            case SONG_FILES:
                this.root = first;
                this.cardView = second;
                this.recyclerView = third;
                return;
            case MIDI_PANEL:
                this.firstSwitch = first;
                this.secondSwitch = second;
                this.midiLayout = third;
                return;
            case STORE:
                this.pager = first;
                this.previousButton = second;
                this.nextButton = third;
                return;
            default:
                throw new IllegalArgumentException("No three-part holder for mode " + mode);
        }
    }

    /** FIELD_ACCESSOR: the field's value, checked against type. */
    public Object read() {
        try {
            // Field.get needs access to the field and a target of the declaring class, and
            // type.cast rejects a value of another class. Any such failure is rethrown as
            // IllegalStateException with the cause kept. A null value passes the cast.
            return type.cast(field.get(target));
        } catch (Exception e) {
            throw new IllegalStateException("Failed to get value of field " + field.getName() + " of type "
                    + type.getName() + " on object of type " + target.getClass().getName(), e);
        }
    }

    /** FIELD_ACCESSOR: sets the field to value. */
    public void write(Object value) {
        try {
            // Failures are wrapped the same way as in read. The value is not checked against type
            // here, so a value of the wrong class fails inside Field.set.
            field.set(target, value);
        } catch (Exception e) {
            throw new IllegalStateException("Failed to set value of field " + field.getName() + " of type "
                    + type.getName() + " on object of type " + target.getClass().getName(), e);
        }
    }

    /**
     * FIELD_ACCESSOR on an array field (type is the array class): sets the field to a new array of
     * the values, in their order.
     */
    public void assign(Collection values) {
        // type must be an array class: for any other class getComponentType returns null and
        // newInstance throws NullPointerException, which is not wrapped.
        Object array = Array.newInstance(type.getComponentType(), values.size());
        int index = 0;
        // Values are copied in iteration order: values [a, b] give a two-element array with a at 0
        // and b at 1. An empty collection writes a zero-length array. The field's old array is
        // replaced, not extended. A value that does not fit the component type makes Array.set
        // throw before anything is written.
        for (Object value : values) {
            Array.set(array, index++, value);
        }
        write(array);
    }
}
