/*
 * Applies a spinner selection to MidiController's static settings: the selected adapter item is
 * read as a Number, and its int value goes to the field that kind picks. Each listener ignores its
 * first onItemSelected call and applies every later one. This rests on a Ref.BooleanRef flag
 * supplied by the caller, so listeners built with the same ref share one flag. onNothingSelected
 * changes nothing for any kind.
 */
package app.core;

import android.media.midi.MidiInputPort;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import app.player.MidiController;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * kind picks the target: 0 sets trebleOutChannel, 1 bassOutChannel, 2 inChannel, and anything else
 * echoDelayMillis.
 */
public final class MidiChannelSelectedListener implements AdapterView.OnItemSelectedListener {
    public final int kind;
    /**
     * Set to true by the first selection event and never reset here; once it is true, every
     * selection is applied.
     */
    public final Ref.BooleanRef channelState;
    /**
     * Its items are the values written out, looked up by the selected position.
     */
    public final ArrayAdapter adapter;


    public MidiChannelSelectedListener(Ref.BooleanRef state, ArrayAdapter arrayAdapter, int kind) {
        this.kind = kind;
        this.channelState = state;
        this.adapter = arrayAdapter;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long rowId) {
        ArrayAdapter arrayAdapter = this.adapter;
        Ref.BooleanRef state = this.channelState;
        // The first call only marks the state; later calls apply the selection
        switch (this.kind) {
            case 0: {
                if (!state.element) {
                    state.element = true;
                } else {
                    // Adapter items must be non-null Numbers: checkNotNull throws
                    // NullPointerException on null, and the cast throws ClassCastException
                    // otherwise. For example, if the adapter holds 1 to 16, position 3 sets
                    // trebleOutChannel to 4.
                    Object item = arrayAdapter.getItem(position);
                    Intrinsics.checkNotNull(item);
                    Log.d("MIDI", "onItemSelected: Channel = " + item);
                    MidiInputPort inputPort = MidiController.midiInputPort;
                    Object selected = arrayAdapter.getItem(position);
                    Intrinsics.checkNotNull(selected);
                    MidiController.trebleOutChannel = ((Number) selected).intValue();
                }
                return;
            }
            case 1: {
                if (!state.element) {
                    state.element = true;
                } else {
                    Object item = arrayAdapter.getItem(position);
                    Intrinsics.checkNotNull(item);
                    Log.d("MIDI", "onItemSelected: Channel = " + item);
                    MidiInputPort inputPort = MidiController.midiInputPort;
                    Object selected = arrayAdapter.getItem(position);
                    Intrinsics.checkNotNull(selected);
                    // Same path as kind 0, but writes bassOutChannel.
                    MidiController.bassOutChannel = ((Number) selected).intValue();
                }
                return;
            }
            case 2: {
                if (!state.element) {
                    state.element = true;
                } else {
                    Object item = arrayAdapter.getItem(position);
                    Intrinsics.checkNotNull(item);
                    Log.d("MIDI", "onItemSelected: Channel = " + item);
                    MidiInputPort inputPort = MidiController.midiInputPort;
                    Object selected = arrayAdapter.getItem(position);
                    Intrinsics.checkNotNull(selected);
                    // inChannel is also what AutoModeToggleListener resets to 1 and reads back for
                    // its spinner.
                    MidiController.inChannel = ((Number) selected).intValue();
                }
                return;
            }
            default: {
                if (!state.element) {
                    state.element = true;
                } else {
                    MidiInputPort inputPort = MidiController.midiInputPort;
                    Object item = arrayAdapter.getItem(position);
                    Intrinsics.checkNotNull(item);
                    // The selected delay value is what echoDelayMillis holds.
                    int delay = ((Number) item).intValue();
                    // There is no bounds check, so whatever number the adapter holds, including
                    // zero, is stored as the delay.
                    MidiController.echoDelayMillis = delay;
                    Log.d("MIDI", "onItemSelected: Delay = " + delay);
                }
                return;
            }
        }
    }

    private void ignoreSelectionThree(AdapterView<?> adapterView) {
    }

    private void ignoreSelectionFour(AdapterView<?> adapterView) {
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
        // Kind 2 falls to the default branch, and every branch ends in an empty method, so
        // clearing the selection leaves the MIDI fields and channelState untouched.
        switch (this.kind) {
            default: {
                this.ignoreSelectionThree(adapterView);
                return;
            }
            case 1: {
                this.ignoreSelectionTwo(adapterView);
                return;
            }
            case 0: {
                this.ignoreSelectionOne(adapterView);
                return;
            }
            case 3: {
                this.ignoreSelectionFour(adapterView);
            }
        }
    }

    private void ignoreSelectionOne(AdapterView<?> adapterView) {
    }

    private void ignoreSelectionTwo(AdapterView<?> adapterView) {
    }
}
