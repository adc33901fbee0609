/*
 * Robolectric tests of the MIDI devices dialog on the main screen, run against a MIDI service that
 * is registered in the service manager before each test with one device named "Keyboard" plugged
 * in. The helpers start the main activity, either plainly or after a purchase that grants all
 * registers and the restart that follows it. They then open the dialog, tap its switches, pick a
 * device from the picker list and choose spinner values. The tests check the dialog's state, the
 * ports opened on the device, the bytes it receives and the treble buttons its notes press. The
 * main looper is paused, so every UI step is followed by an idle. The MIDI flags in AppUtils are
 * static, so every test must end with the device unplugged.
 */
package com.calretro.mezquitechromaticaccordion;

import static com.calretro.mezquitechromaticaccordion.Keyboards.finishLoading;
import static com.calretro.mezquitechromaticaccordion.Keyboards.played;
import static com.calretro.mezquitechromaticaccordion.Keyboards.touch;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.midi.IMidiManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Spinner;

import com.android.billingclient.api.Purchase;
import com.calretro.mezquitechromaticaccordion.activities.MainActivity;
import com.calretro.mezquitechromaticaccordion.activities.StoreActivity;
import com.calretro.mezquitechromaticaccordion.components.ButtonsView;

import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.alert.AppDialog;
import app.compat.AppUtils;
import app.ui.ViewRefreshTask;
import midiservice.MidiDeviceStandIn;
import midiservice.MidiServiceStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MidiDevicesTest {
    /**
     * The service registered under Context.MIDI_SERVICE; tests plug extra devices into it and
     * unplug them from it.
     */
    private MidiServiceStandIn midi;
    private MidiDeviceStandIn keyboard;
    /**
     * Set by each test before the dialog helpers run, because openMidiDialog reads it.
     */
    private MainActivity main;

    @Before
    public void plugInAKeyboard() {
        Context context = RuntimeEnvironment.getApplication();
        // The app checks this feature before it turns MIDI on; onAPhoneWithoutMidi sets it back to
        // false after this has run.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_MIDI, true);
        midi = new MidiServiceStandIn();
        // Must run before any activity starts, so that the app's MIDI manager is bound to this
        // service and not to Robolectric's default.
        ShadowServiceManager.addBinderService(Context.MIDI_SERVICE, IMidiManager.class, midi);
        keyboard = midi.plugIn("Keyboard");
    }

    @After
    public void unplugAndForgetPurchases() {
        // The MIDI state is static: the device goes the way a user's does, through the app.
        midi.unplug(keyboard);
        // Lets the app's device-removed callbacks run on the main looper before the next reset.
        idle();
        o1.b_2.testOnlyReset();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Polls up to 300 times, 10 ms apart (about 3 s), idling between tries so that main-thread
     * work posted from MIDI receiver threads can run; the final assert makes a timeout fail the
     * test.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static MainActivity start() {
        // setup() drives create, start, post-create and resume, so the activity is fully on
        // screen.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The tests run the keyboards' refresh task themselves, one tick at a time.
        activity.refreshTimer.cancel();
        return activity;
    }

    /**
     * The user owns all registers: billing answers the purchase (the stand-in's test call), and
     * the app's purchase check (PurchaseListener, DispatchTask 1) grants it and restarts the main
     * screen.
     */
    private static MainActivity startWithAllRegisters() {
        // The purchase JSON names the SKU at index 1 of StoreActivity.skus, which this test treats
        // as the all-registers product.
        o1.b_2.testOnlySetPurchases(Collections.singletonList(
                new Purchase("{\"productId\":\"" + StoreActivity.skus.get(1) + "\"}", Purchase.PURCHASED)));
        // The first start runs the purchase check; the idle after it lets the check finish and
        // fire the restart intent.
        MainActivity first = start();
        idle();
        Intent restart = shadowOf(first).getNextStartedActivity();
        // A missing restart means the purchase was not granted, and the test fails here rather
        // than later at the paywall.
        assertNotNull(restart);
        // Building from the restart intent keeps whatever extras the app put on it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        idle();
        main.refreshTimer.cancel();
        return main;
    }

    private AppDialog openMidiDialog() {
        main.findViewById(R.id.midiDevicesButton).performClick();
        idle();
        // Assumes the MIDI button's dialog is the newest one shown; a dialog opened afterwards
        // would be returned in its place.
        return (AppDialog) ShadowDialog.getLatestDialog();
    }

    /** A tap: the view is pressed while its click runs, as the framework does it. */
    private static void tap(View view) {
        // Pressed state is set around the click because the switches' handlers can tell a user tap
        // from a programmatic change only by it.
        view.setPressed(true);
        view.performClick();
        view.setPressed(false);
        idle();
    }

    /** The list of a dialog built from items (the paywall's choices, the device picker). */
    private static ListView list(Dialog dialog) {
        // Relies on the list being the first child of the dialog's android.R.id.custom frame.
        return (ListView) ((android.view.ViewGroup) dialog.findViewById(android.R.id.custom)).getChildAt(0);
    }

    /** Switches MIDI on in the dialog and picks the keyboard. */
    private AppDialog connect() {
        AppDialog dialog = openMidiDialog();
        tap(dialog.findViewById(R.id.switchMidi));
        // Tapping the switch with all registers and MIDI present opens the device picker as the
        // newest dialog.
        ListView devices = list(ShadowDialog.getLatestDialog());
        // Picks the first row, which is the keyboard when it is the only device plugged in.
        shadowOf(devices).performItemClick(0);
        idle();
        return dialog;
    }

    /**
     * Matches items with equals against a boxed Integer, so the spinner's items must be Integers;
     * a value that is not in the list leaves the selection unchanged.
     */
    private static void choose(AppDialog dialog, int spinnerId, int value) {
        Spinner spinner = dialog.findViewById(spinnerId);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).equals(value)) {
                spinner.setSelection(i);
            }
        }
        idle();
    }

    @Test
    public void theMidiButtonOpensTheDialogWithItsChoicesPreselectedFromTheLastOnes() {
        main = startWithAllRegisters();
        AppDialog dialog = connect();
        for (int id : new int[]{R.id.spinnerOutputChannel, R.id.spinnerGuideChannel, R.id.spinnerInputChannel}) {
            Spinner channels = dialog.findViewById(id);
            // Channels are numbered 1 to 16, not 0 to 15.
            assertEquals(16, channels.getCount());
            assertEquals(1, channels.getItemAtPosition(0));
            assertEquals(16, channels.getItemAtPosition(15));
        }
        Spinner delays = dialog.findViewById(R.id.spinnerDelay);
        assertEquals(6, delays.getCount());
        assertEquals(250, delays.getItemAtPosition(5));
        choose(dialog, R.id.spinnerOutputChannel, 3);
        choose(dialog, R.id.spinnerGuideChannel, 2);
        choose(dialog, R.id.spinnerInputChannel, 5);
        choose(dialog, R.id.spinnerDelay, 150);

        tap(dialog.findViewById(R.id.midiHelpButton));
        assertEquals(main.getString(R.string.midi_help_message), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
        tap(dialog.findViewById(R.id.midiInfoButton));
        assertEquals(main.getString(R.string.midi_info_message), shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());

        // Reopening the dialog after the choices shows that they were kept and are restored as the
        // preselected values.
        AppDialog again = openMidiDialog();
        assertTrue(((CompoundButton) again.findViewById(R.id.switchMidi)).isChecked());
        assertTrue(((CompoundButton) again.findViewById(R.id.switchRight)).isChecked());
        assertTrue(((CompoundButton) again.findViewById(R.id.switchLeft)).isChecked());
        // Connecting does not switch Auto on.
        assertFalse(((CompoundButton) again.findViewById(R.id.switchAuto)).isChecked());
        assertEquals(3, ((Spinner) again.findViewById(R.id.spinnerOutputChannel)).getSelectedItem());
        assertEquals(2, ((Spinner) again.findViewById(R.id.spinnerGuideChannel)).getSelectedItem());
        assertEquals(5, ((Spinner) again.findViewById(R.id.spinnerInputChannel)).getSelectedItem());
        assertEquals(150, ((Spinner) again.findViewById(R.id.spinnerDelay)).getSelectedItem());
    }

    @Test
    public void withoutAllRegistersTheMidiSwitchShowsThePaywall() {
        main = start();
        AppDialog dialog = openMidiDialog();
        CompoundButton midiSwitch = dialog.findViewById(R.id.switchMidi);
        tap(midiSwitch);
        // Without the registers the switch refuses to turn on and opens the paywall instead.
        assertFalse(midiSwitch.isChecked());
        Dialog paywall = ShadowDialog.getLatestDialog();
        ListView choices = list(paywall);
        assertEquals(main.getString(R.string.store), choices.getItemAtPosition(0));
        assertEquals(main.getString(R.string.cancel), choices.getItemAtPosition(1));
        // The paywall path never opens the device's ports.
        assertFalse(keyboard.hasOpenPorts());

        shadowOf(choices).performItemClick(0);
        // The first choice starts StoreActivity.
        assertEquals(StoreActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickingTheKeyboardConnectsItsPortsAndToastsThePortAndAnotherDeviceComesAndGoes() {
        // A device with a null name, plugged in before start, shows up as an empty row after the
        // keyboard.
        MidiDeviceStandIn nameless = midi.plugIn(null);
        main = startWithAllRegisters();
        AppDialog dialog = openMidiDialog();
        CompoundButton midiSwitch = dialog.findViewById(R.id.switchMidi);
        tap(midiSwitch);
        ListView devices = list(ShadowDialog.getLatestDialog());
        assertEquals(2, devices.getCount());
        assertEquals("Keyboard", devices.getItemAtPosition(0));
        assertEquals("", devices.getItemAtPosition(1));
        assertFalse(keyboard.hasOpenPorts());

        shadowOf(devices).performItemClick(0);
        idle();
        // The toast reports the port number that the connection used.
        assertEquals("Connected at port 0", ShadowToast.getTextOfLatestToast());
        assertTrue(midiSwitch.isChecked());
        // The channel spinners are enabled only once a device is connected.
        assertTrue(dialog.findViewById(R.id.spinnerOutputChannel).isEnabled());
        assertTrue(keyboard.hasOpenPorts());

        // Unplugging the other device leaves the keyboard connected.
        midi.unplug(nameless);
        idle();
        // AppUtils.midiDeviceConnected is static, so it reflects the app-wide state rather than
        // this dialog's.
        assertTrue(AppUtils.midiDeviceConnected);
        assertTrue(midiSwitch.isChecked());
        assertTrue(keyboard.hasOpenPorts());
    }

    @Test
    public void onAPhoneWithoutMidiTheSwitchToasts() {
        // Overrides the feature that @Before set to true.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_MIDI, false);
        main = startWithAllRegisters();
        AppDialog dialog = openMidiDialog();
        CompoundButton midiSwitch = dialog.findViewById(R.id.switchMidi);
        tap(midiSwitch);
        // With the feature missing, the switch stays off and only a toast explains why.
        assertFalse(midiSwitch.isChecked());
        assertEquals(main.getString(R.string.missing_midi), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNoteOnFromTheKeyboardPressesAndSoundsItsTrebleButtons() throws Exception {
        main = startWithAllRegisters();
        AppDialog dialog = connect();
        choose(dialog, R.id.spinnerInputChannel, 2);
        ButtonsView keys = main.keysView;
        finishLoading(keys);
        List<String> names = keys.getArrayNotes();
        // C5 is on two treble buttons; indexOf and lastIndexOf find both, and the assert proves
        // they are different buttons.
        int first = names.indexOf("C5");
        int second = names.lastIndexOf("C5");
        assertTrue(first < second);

        // Note 60, C5, on channel 2; the same note on channel 1 is not for the app, nor a note
        // cut short of its velocity.
        keyboard.send(0x91, 60);
        // 0x90 is note-on on channel 1, which the input channel chosen here (2) ignores.
        keyboard.send(0x90, 60, 100);
        keyboard.send(0x91, 60, 100);
        // Incoming messages arrive on a receiver thread, so the test polls instead of checking
        // once.
        waitFor(() -> keys.getPushes().get(first) && keys.getPushes().get(second));
        // Exactly the two C5 buttons are pushed, so the three earlier messages pressed nothing
        // else.
        assertEquals(2, keys.getPushes().stream().filter(Boolean::booleanValue).count());
        // One refresh turns the pushes into played sounds.
        new ViewRefreshTask(main).run();
        assertEquals(2, played(keys).size());
        // The first sound played comes from the first C5 button, taken from keys.bassNoteIndices
        // at that index.
        assertEquals(keys.bassNoteIndices.get(first).intValue(), played(keys).get(0).soundId);

        // 0x81 is note-off on channel 2; both C5 buttons must let go.
        keyboard.send(0x81, 60, 0);
        waitFor(() -> !keys.getPushes().get(first) && !keys.getPushes().get(second));
    }

    @Test
    public void aPressSendsItsNoteOnTheNoteOutChannelAndABassButtonItsChordOnTheChordChannel() throws Exception {
        main = startWithAllRegisters();
        AppDialog dialog = connect();
        // The status low nibble is the 1-based channel minus 1: output channel 3 gives note-on
        // 0x90 + 2 = 0x92.
        choose(dialog, R.id.spinnerOutputChannel, 3);
        // Bass chords go out on the guide channel: channel 2 gives 0x91.
        choose(dialog, R.id.spinnerGuideChannel, 2);
        ViewRefreshTask refresh = new ViewRefreshTask(main);
        finishLoading(main.keysView);
        finishLoading(main.bassView);

        // Treble button 0 is D#2, note 27.
        touch(main.keysView, MotionEvent.ACTION_DOWN, 0);
        refresh.run();
        touch(main.keysView, MotionEvent.ACTION_UP, 0);
        refresh.run();
        // The release goes out twice, as written: from the finger going up and from the refresh.
        List<byte[]> sent = keyboard.received();
        // Presses go out at full velocity, 127.
        assertArrayEquals(new byte[]{(byte) 0x92, 27, 127}, sent.get(0));
        // Every message after the first must be a note-off (0x82) for the same note.
        for (byte[] release : sent.subList(1, sent.size())) {
            assertArrayEquals(new byte[]{(byte) 0x82, 27, 127}, release);
        }
        assertTrue(sent.size() > 1);

        // Bass button 0 is the chord A#d: A#3, C#4, E4.
        keyboard.clearReceived();
        touch(main.bassView, MotionEvent.ACTION_DOWN, 0);
        refresh.run();
        sent = keyboard.received();
        // One note-on per chord note, in ascending pitch, all on channel 2 (0x91).
        assertEquals(3, sent.size());
        assertArrayEquals(new byte[]{(byte) 0x91, 46, 127}, sent.get(0));
        assertArrayEquals(new byte[]{(byte) 0x91, 49, 127}, sent.get(1));
        assertArrayEquals(new byte[]{(byte) 0x91, 52, 127}, sent.get(2));
    }

    @Test
    public void theOutAndInSwitchesStopEachWayAndAutoLocksTheChannels() throws Exception {
        main = startWithAllRegisters();
        AppDialog dialog = connect();
        choose(dialog, R.id.spinnerOutputChannel, 3);
        choose(dialog, R.id.spinnerInputChannel, 1);
        ViewRefreshTask refresh = new ViewRefreshTask(main);
        finishLoading(main.keysView);
        CompoundButton out = dialog.findViewById(R.id.switchRight);
        CompoundButton in = dialog.findViewById(R.id.switchLeft);

        // Tapping the checked out and in switches turns each direction off.
        tap(out);
        tap(in);
        touch(main.keysView, MotionEvent.ACTION_DOWN, 0);
        refresh.run();
        // The press still sounds on the phone while nothing is sent to the device.
        assertEquals(1, played(main.keysView).size());
        assertEquals(0, keyboard.received().size());
        touch(main.keysView, MotionEvent.ACTION_UP, 0);
        refresh.run();
        // A note-on on channel 1, the chosen input channel, which the off input switch must
        // ignore.
        keyboard.send(0x90, 60, 100);
        // There is no condition to wait for when nothing should happen, so a fixed 100 ms has to
        // do.
        Thread.sleep(100);
        idle();
        assertFalse(main.keysView.getPushes().contains(Boolean.TRUE));

        // Auto turns both ways back on, puts the note-out and input channels back to 1 and locks
        // the panel but for itself and the delay.
        CompoundButton auto = dialog.findViewById(R.id.switchAuto);
        tap(auto);
        assertTrue(out.isChecked());
        assertTrue(in.isChecked());
        assertEquals(1, ((Spinner) dialog.findViewById(R.id.spinnerOutputChannel)).getSelectedItem());
        assertEquals(1, ((Spinner) dialog.findViewById(R.id.spinnerInputChannel)).getSelectedItem());
        assertFalse(dialog.findViewById(R.id.spinnerOutputChannel).isEnabled());
        assertFalse(out.isEnabled());
        assertTrue(dialog.findViewById(R.id.spinnerDelay).isEnabled());
        assertTrue(auto.isEnabled());
        touch(main.keysView, MotionEvent.ACTION_DOWN, 1);
        refresh.run();
        // With Auto on, the note goes out on channel 1 (0x90); button 1 is note 30.
        assertArrayEquals(new byte[]{(byte) 0x90, 30, 127}, keyboard.received().get(0));
        tap(auto);
        // Turning Auto off unlocks the panel again.
        assertTrue(dialog.findViewById(R.id.spinnerOutputChannel).isEnabled());
    }

    @Test
    public void unpluggingOrSwitchingOffTurnsMidiOffAndClosesThePorts() throws Exception {
        main = startWithAllRegisters();
        AppDialog dialog = connect();
        // Auto is on before the unplug, so the test can check that the unplug clears it too.
        tap(dialog.findViewById(R.id.switchAuto));
        midi.unplug(keyboard);
        idle();
        assertFalse(AppUtils.midiDeviceConnected);
        assertFalse(AppUtils.autoModeEnabled);
        assertFalse(keyboard.hasOpenPorts());
        finishLoading(main.keysView);
        // After the unplug, presses still sound locally.
        touch(main.keysView, MotionEvent.ACTION_DOWN, 0);
        new ViewRefreshTask(main).run();
        assertEquals(1, played(main.keysView).size());
        AppDialog again = openMidiDialog();
        assertFalse(((CompoundButton) again.findViewById(R.id.switchMidi)).isChecked());
        assertFalse(((CompoundButton) again.findViewById(R.id.switchAuto)).isChecked());
        // With MIDI off, the channel spinners stay disabled.
        assertFalse(again.findViewById(R.id.spinnerOutputChannel).isEnabled());

        // Plugging in again and reassigning the field lets the same test check the switch path,
        // and @After unplugs the new device.
        keyboard = midi.plugIn("Keyboard");
        dialog = connect();
        assertTrue(keyboard.hasOpenPorts());
        CompoundButton midiSwitch = dialog.findViewById(R.id.switchMidi);
        // Tapping the checked MIDI switch turns MIDI off and closes the ports.
        tap(midiSwitch);
        assertFalse(midiSwitch.isChecked());
        assertFalse(AppUtils.midiDeviceConnected);
        assertFalse(keyboard.hasOpenPorts());
        assertFalse(dialog.findViewById(R.id.spinnerOutputChannel).isEnabled());
    }
}
