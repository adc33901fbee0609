/*
 * Static helpers for an Android app: reading optional parcelables, picking a strategy object by
 * id, finding child views, sending MIDI note-on and note-off messages for single notes or chords,
 * updating a B3.g_2 background, and reflective field and method lookup. The note helpers look up a
 * note name's position in MidiPlayerController.NOTE_NAMES_OCTAVES and pass that position as the
 * pitch to the send methods. The send methods read static state in MidiController and AppUtils.
 * The reflective invokers rely on findMethod and findField, which walk the superclass chain and
 * wrap failures in ReflectionFailure. The class also declares abstract hooks for subclasses.
 */
package S3;

import support.ReflectionFailure;

import S.M_2;

import app.appset.StoreBinding;

import app.chords.ChordTable;
import app.compat.AppUtils;
import app.player.MidiController;
import app.player.MidiPlayerController;

import app.shim.B1_2;

import kotlin.collections.MapsKt;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.midi.MidiInputPort;
import android.media.midi.MidiReceiver;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import p.O0_2;
import app.text.PathUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public abstract class b_2 {

    public abstract void handleMessageType(int messageType);

    public abstract void applyTypeface(Typeface typeface, boolean callAfter);

    public abstract Object handleActivityResult(int requestCode, Intent data);

    public abstract Intent createIntent(Context context, Parcelable payload);

    /**
     * The default returns null, and subclasses may override it.
     */
    public B1_2 createFromParcelable(Context context, Parcelable payload) {
        return null;
    }

    public static Object readNullableParcelable(Parcel parcel, Parcelable.Creator creator) {
        // The writer must have put an int flag before the object. Zero reads as null and consumes
        // nothing more; any other value hands the rest of the parcel to creator.
        boolean hasValue = parcel.readInt() != 0;
        if (!hasValue) {
            return null;
        }
        return creator.createFromParcel(parcel);
    }

    public static S2.g_2 createStrategy(int strategyId) {
        // Id 1 gives B3.d_2; 0 and every other id, such as -1 or 7, give B3.i_2.
        switch (strategyId) {
            case 0:
                return new B3.i_2();
            case 1:
                return new B3.d_2();
            default:
                return new B3.i_2();
        }
    }

    public static View findChildViewById(View rootView, int viewId) {
        // Only the children are searched, not rootView itself. Each child's findViewById covers
        // that child and its descendants, and the first match in child order wins. A root that is
        // not a ViewGroup yields null.
        if (rootView instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) rootView;
            int childCount = viewGroup.getChildCount();

            for (int i = 0; i < childCount; i++) {
                View childView = viewGroup.getChildAt(i);
                View found = childView.findViewById(viewId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
    public static Drawable getDrawableFromManager(Context context, int resId) {
        return O0_2.d().f(context, resId);
    }

    public static void loadModuleByName(String className) {
        Class<?> clazz;
        try {
            // A missing class surfaces as IllegalArgumentException, while instantiation failures
            // surface as RuntimeException.
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("Unable to find GlideModule implementation", e);
        }

        Object module = null;
        // Needs a no-argument constructor. Each of the four reflective failures goes to
        // throwModuleInstantiationError, which throws with the cause attached.
        try {
            module = clazz.getDeclaredConstructor().newInstance();
        } catch (InstantiationException e) {
            throwModuleInstantiationError(clazz, e);
        } catch (IllegalAccessException e) {
            throwModuleInstantiationError(clazz, e);
        } catch (NoSuchMethodException e) {
            throwModuleInstantiationError(clazz, e);
        } catch (InvocationTargetException e) {
            throwModuleInstantiationError(clazz, e);
        }
        // No loaded class is accepted as a module.
        throw new RuntimeException("Expected instanceof GlideModule, but found: " + module);
    }
    public static void throwModuleInstantiationError(
            Class<?> clazz, ReflectiveOperationException e) {
        // Always throws and keeps the original exception as the cause.
        throw new RuntimeException("Unable to instantiate GlideModule implementation for " + clazz, e);
    }

    /**
     * Nothing is sent, and no error is raised, unless output is enabled, a device is connected and
     * midiInputPort is non-null.
     */
    public static void sendNoteOnMessage(int pitch, int velocity, boolean forceDisplay) {
        try {
            if (AppUtils.midiOutputEnabled && AppUtils.midiDeviceConnected) {
                // Only the first three bytes are sent; the rest of the 32-byte buffer stays zero.
                byte[] message = new byte[32];
                int channel;
                if (forceDisplay) {
                    // A forced send goes out on bassOutChannel; otherwise it uses trebleOutChannel.
                    channel = MidiController.bassOutChannel;
                } else {
                    channel = MidiController.trebleOutChannel;
                }
                // Note-on status byte for the chosen channel.
                message[0] = (byte) (channel + 143);
                // With channel 1 the status above is 144 (0x90), and with channel 16 it is 159.
                // Pitch and velocity are narrowed to a byte, so a value such as 200 goes out as
                // 0xC8.
                message[1] = (byte) pitch;
                message[2] = (byte) velocity;
                MidiReceiver midiReceiver = MidiController.midiInputPort;
                if (midiReceiver != null) {
                    midiReceiver.send(message, 0, 3);
                }
            }
        } catch (IOException e) {
            // send can throw IOException; it is rethrown unchanged without a checked declaration.
            throw sneakyThrow(e);
        }
    }

    public static void sendNoteOffMessage(int pitch, boolean forceDisplay) {
        try {
            if (AppUtils.midiOutputEnabled && AppUtils.midiDeviceConnected) {
                byte[] message = new byte[32];
                int channel;
                if (forceDisplay) {
                    channel = MidiController.bassOutChannel;
                } else {
                    channel = MidiController.trebleOutChannel;
                }
                // Note-off status byte for the chosen channel.
                message[0] = (byte) (channel + 127);
                // With channel 1 the status above is 128 (0x80). The release velocity below is
                // fixed at 127.
                message[1] = (byte) pitch;
                message[2] = 127;
                MidiReceiver midiReceiver = MidiController.midiInputPort;
                if (midiReceiver != null) {
                    midiReceiver.send(message, 0, 3);
                }
            }
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }
    /**
     * For a single note, the name at arrayNotesIndex is matched against NOTE_NAMES_OCTAVES, and
     * every matching position is sent as the pitch, so a name at position 60 sends pitch 60. For a
     * chord, the name is a key of ChordTable.chordNotes, and each of that key's note names is
     * matched the same way. An index outside arrayNotes throws from get.
     */
    public static void setNoteActiveWithVelocity(int arrayNotesIndex, boolean haveChord, ArrayList arrayNotes, int velocity) {
        Intrinsics.checkNotNullParameter(arrayNotes, "arrayNotes");
        int index = 0;
        if (!haveChord) {
            for (Object noteName : MidiPlayerController.NOTE_NAMES_OCTAVES) {
                int i = index + 1;
                // Guards the position counter against int overflow; it could only go negative
                // after more than Integer.MAX_VALUE elements.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                if (Intrinsics.areEqual(noteName, (String) arrayNotes.get(arrayNotesIndex))) {
                    MidiInputPort midiInput = MidiController.midiInputPort;
                    // haveChord is false here, so the note goes out on trebleOutChannel.
                    sendNoteOnMessage(index, velocity, haveChord);
                    // noteHeld changes only for single notes with auto mode on; chord notes leave
                    // it as it was.
                    if (AppUtils.autoModeEnabled) {
                        MidiController.noteHeld.set(arrayNotesIndex, Boolean.TRUE);
                    }
                }
                index = i;
            }
            return;
        }
        // Chord: play every note of the matching chord.
        for (Map.Entry entry : (Set<Map.Entry>) MapsKt.toMap(CollectionsKt.sortedWith(MapsKt.toList(ChordTable.chordNotes), new sorting.EntryComparator(9))).entrySet()) {
            // The entries are sorted with EntryComparator(9) and rebuilt into a map that keeps
            // that order. The entry whose key equals the note name then has its note names sent
            // one by one, in list order.
            if (Intrinsics.areEqual(entry.getKey(), (String) arrayNotes.get(arrayNotesIndex))) {
                for (String str : (Iterable<String>) entry.getValue()) {
                    int index2 = 0;
                    for (Object noteName : MidiPlayerController.NOTE_NAMES_OCTAVES) {
                        int i2 = index2 + 1;
                        if (index2 < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        if (Intrinsics.areEqual(noteName, str)) {
                            MidiInputPort midiInput = MidiController.midiInputPort;
                            // haveChord is true here, so chord notes go out on bassOutChannel.
                            sendNoteOnMessage(index2, velocity, haveChord);
                        }
                        index2 = i2;
                    }
                }
            }
        }
    }
    /**
     * Mirrors setNoteActiveWithVelocity but sends note-off messages. For single notes it also
     * clears noteHeld at noteId when auto mode is on, and for chords the entries are sorted with
     * EntryComparator(8) before the key is matched.
     */
    public static void setNoteInactive(int noteId, boolean haveChord, ArrayList arrayNotes) {
        Intrinsics.checkNotNullParameter(arrayNotes, "arrayNotes");
        int index = 0;
        if (!haveChord) {
            for (Object noteName : MidiPlayerController.NOTE_NAMES_OCTAVES) {
                int i = index + 1;
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                if (Intrinsics.areEqual(noteName, (String) arrayNotes.get(noteId))) {
                    MidiInputPort midiInput = MidiController.midiInputPort;
                    // haveChord is false here, so the note-off goes out on trebleOutChannel.
                    sendNoteOffMessage(index, haveChord);
                    if (AppUtils.autoModeEnabled) {
                        MidiController.noteHeld.set(noteId, Boolean.FALSE);
                    }
                }
                index = i;
            }
            return;
        }
        // Chord: release every note of the matching chord.
        for (Map.Entry entry : (Set<Map.Entry>) MapsKt.toMap(CollectionsKt.sortedWith(MapsKt.toList(ChordTable.chordNotes), new sorting.EntryComparator(8))).entrySet()) {
            if (Intrinsics.areEqual(entry.getKey(), (String) arrayNotes.get(noteId))) {
                for (String str : (Iterable<String>) entry.getValue()) {
                    int index2 = 0;
                    for (Object noteName : MidiPlayerController.NOTE_NAMES_OCTAVES) {
                        int i2 = index2 + 1;
                        if (index2 < 0) {
                            CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        if (Intrinsics.areEqual(noteName, str)) {
                            MidiInputPort midiInput = MidiController.midiInputPort;
                            // haveChord is true here, so each chord note is released on
                            // bassOutChannel.
                            sendNoteOffMessage(index2, haveChord);
                        }
                        index2 = i2;
                    }
                }
            }
        }
    }
    public static void setBackgroundRadius(ViewGroup viewGroup, float radius) {
        // Backgrounds of any other type are left untouched.
        Drawable background = viewGroup.getBackground();
        if (background instanceof B3.g_2) {
            ((B3.g_2) background).j(radius);
        }
    }
    /**
     * The offset is the sum of the elevations of every View ancestor up to the root. For example,
     * parents giving 2 and 4 yield 6.
     */
    public static void applyElevationOffset(View view, B3.g_2 drawable) {
        t3.a_2 overlay = drawable.z.b;
        // Nothing is computed unless the drawable's z.b is present and its a flag is set.
        if (overlay != null && overlay.a) {
            float totalOffset = 0.0f;
            ViewParent parent = view.getParent();
            // The walk stops at the first parent that is not a View, which ends the sum at the top
            // of the view hierarchy.
            while (parent instanceof View) {
                View parentView = (View) parent;
                WeakHashMap viewMap = M_2.a;
                totalOffset += parentView.getElevation();
                parent = parentView.getParent();
            }
            // Storing the value and calling n() only when the offset differs avoids repeating that
            // work for an unchanged offset.
            if (drawable.z.l != totalOffset) {
                drawable.z.l = totalOffset;
                drawable.n();
            }
        }
    }
    public static void backgroundChanged(ViewGroup viewGroup) {
        // Uses the same type test as setBackgroundRadius, then recomputes the elevation offset
        // from viewGroup's ancestors.
        Drawable background = viewGroup.getBackground();
        if (background instanceof B3.g_2) {
            B3.g_2 drawable = (B3.g_2) background;
            applyElevationOffset(viewGroup, drawable);
        }
    }

    public static StoreBinding createArrayFieldReference(Object target, String fieldName, Class elementType) {
        // The array class comes from an empty array of elementType, so String.class yields
        // String[].class. findField throws ReflectionFailure before the binding is built if
        // fieldName is absent.
        return new StoreBinding(target, findField(target, fieldName), Array.newInstance(elementType, 0).getClass(), StoreBinding.FIELD_ACCESSOR);
    }

    /**
     * Lookup failure throws ReflectionFailure before the call. A failing call or a result that does
     * not fit returnType is wrapped in ReflectionFailure as well.
     */
    public static Object invokeMethod(Object target, String methodName, Class returnType, Class parameterType, Object argument) {
        // getDeclaredMethod matches parameter types exactly, so a method declared with a supertype
        // or subtype of parameterType is not found.
        Class[] parameterTypes = {parameterType};
        Method method = findMethod(target.getClass(), methodName, parameterTypes);
        try {
            return returnType.cast(method.invoke(target, argument));
        } catch (Exception e) {
            throw new ReflectionFailure("Failed to invoke method " + methodName + " on an object of type " + String.valueOf(target.getClass()), e);
        }
    }

    public static Object invokeMethodWithFile(Object target, String methodName, Class firstType, List firstArgument, File file, Class thirdType, List thirdArgument) {
        // The middle parameter must be declared exactly as File.
        Class[] parameterTypes = {firstType, File.class, thirdType};
        Method method = findMethod(target.getClass(), methodName, parameterTypes);
        try {
            // The result must be an Object[] or a subtype array, or the cast failure is wrapped in
            // ReflectionFailure.
            return Object[].class.cast(method.invoke(target, firstArgument, file, thirdArgument));
        } catch (Exception e) {
            throw new ReflectionFailure("Failed to invoke method " + methodName + " on an object of type " + String.valueOf(target.getClass()), e);
        }
    }

    public static Field findField(Object target, String fieldName) {
        // Starts at the runtime class and moves up through each superclass, so a field in a
        // subclass hides a same-named one higher up. Interfaces are not searched.
        Class current = target.getClass();
        while (current != null) {
            try {
                Field declaredField = current.getDeclaredField(fieldName);
                // Making the field accessible lets private fields be read and written through it.
                if (!declaredField.isAccessible()) {
                    declaredField.setAccessible(true);
                }
                return declaredField;
            } catch (NoSuchFieldException e) {
                current = current.getSuperclass();
            }
        }
        // Reached only after the search has passed Object and getSuperclass returned null.
        throw new ReflectionFailure(PathUtils.concat("Failed to find a field named ", fieldName, " on an object of instance ", target.getClass().getName()));
    }

    public static Method findMethod(Class type, String methodName, Class... parameterTypes) {
        // Uses the same superclass walk as findField, starting from type itself, so a matching
        // method in a subclass wins over one with the same signature higher up.
        Class current = type;
        while (current != null) {
            try {
                Method declaredMethod = current.getDeclaredMethod(methodName, parameterTypes);
                if (!declaredMethod.isAccessible()) {
                    declaredMethod.setAccessible(true);
                }
                return declaredMethod;
            } catch (NoSuchMethodException e) {
                current = current.getSuperclass();
            }
        }
        // Arrays.asList prints the requested parameter types as a list, for example [class
        // java.io.File].
        String message = String.format("Could not find a method named %s with parameters %s in type %s", methodName,
                Arrays.asList(parameterTypes), type);
        throw new ReflectionFailure(message);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original exception propagates as it is.
        // The RuntimeException return type lets callers write throw sneakyThrow(e) so the compiler
        // sees the path end.
        throw (T) thrown;
    }
}
