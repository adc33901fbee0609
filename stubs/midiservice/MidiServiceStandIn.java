package midiservice;

import android.bluetooth.BluetoothDevice;
import android.media.midi.IMidiDeviceListener;
import android.media.midi.IMidiDeviceOpenCallback;
import android.media.midi.IMidiDeviceServer;
import android.media.midi.IMidiManager;
import android.media.midi.MidiDeviceInfo;
import android.media.midi.MidiDeviceStatus;
import android.media.midi.MidiManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the system MIDI service, the server side of the framework's {@link MidiManager}:
 * it lists the devices plugged in with {@link #plugIn}, tells the registered device callbacks when
 * one is added or removed, and opens them. Robolectric has no MIDI service (no ShadowMidiManager,
 * no "midi" binder: getSystemService(MIDI_SERVICE) is null), so a test registers this one:
 *
 * <pre>
 * MidiServiceStandIn midi = new MidiServiceStandIn();
 * ShadowServiceManager.addBinderService(Context.MIDI_SERVICE, IMidiManager.class, midi);
 * MidiDeviceStandIn keyboard = midi.plugIn("Keyboard");
 * </pre>
 *
 * after which getSystemService(MIDI_SERVICE) is the framework's own MidiManager, which sees the
 * device, and the ports the app opens on it are the framework's MidiInputPort / MidiOutputPort
 * (see {@link MidiDeviceStandIn}).
 */
public final class MidiServiceStandIn implements IMidiManager {
    private final List<MidiDeviceStandIn> devices = new CopyOnWriteArrayList<>();
    private final List<IMidiDeviceListener> listeners = new CopyOnWriteArrayList<>();
    private int nextId = 1;
    private Binder binder;

    /** Plugs in a USB MIDI device with one input and one output port, named name. */
    public synchronized MidiDeviceStandIn plugIn(String name) {
        Bundle properties = new Bundle();
        properties.putString(MidiDeviceInfo.PROPERTY_NAME, name);
        properties.putString(MidiDeviceInfo.PROPERTY_PRODUCT, name);
        MidiDeviceInfo info = new MidiDeviceInfo(MidiDeviceInfo.TYPE_USB, nextId++, 1, 1,
                new String[] {"input"}, new String[] {"output"}, properties, false,
                MidiDeviceInfo.PROTOCOL_UNKNOWN);
        MidiDeviceStandIn device = new MidiDeviceStandIn(info);
        devices.add(device);
        for (IMidiDeviceListener listener : listeners) {
            try {
                listener.onDeviceAdded(info);
            } catch (RemoteException e) {
                throw new IllegalStateException(e);
            }
        }
        return device;
    }

    /** Unplugs the device: its ports close and the device callbacks hear onDeviceRemoved. */
    public void unplug(MidiDeviceStandIn device) {
        if (!devices.remove(device)) {
            return;
        }
        device.disconnect();
        for (IMidiDeviceListener listener : listeners) {
            try {
                listener.onDeviceRemoved(device.info());
            } catch (RemoteException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The devices plugged in now. */
    public List<MidiDeviceStandIn> plugged() {
        return new ArrayList<>(devices);
    }

    private MidiDeviceStandIn find(MidiDeviceInfo info) {
        for (MidiDeviceStandIn device : devices) {
            if (device.info().equals(info)) {
                return device;
            }
        }
        return null;
    }

    @Override
    public MidiDeviceInfo[] getDevices() {
        List<MidiDeviceInfo> infos = new ArrayList<>();
        for (MidiDeviceStandIn device : devices) {
            infos.add(device.info());
        }
        return infos.toArray(new MidiDeviceInfo[0]);
    }

    @Override
    public MidiDeviceInfo[] getDevicesForTransport(int transport) {
        // Every device here speaks MIDI 1.0 byte streams.
        return transport == MidiManager.TRANSPORT_MIDI_BYTE_STREAM ? getDevices() : new MidiDeviceInfo[0];
    }

    @Override
    public void registerListener(IBinder clientToken, IMidiDeviceListener listener) {
        listeners.add(listener);
    }

    @Override
    public void unregisterListener(IBinder clientToken, IMidiDeviceListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void openDevice(IBinder clientToken, MidiDeviceInfo info, IMidiDeviceOpenCallback callback)
            throws RemoteException {
        MidiDeviceStandIn device = find(info);
        // A device that is not plugged in opens as null, as on a phone.
        callback.onDeviceOpened(device, device != null ? new Binder() : null);
    }

    @Override
    public void openBluetoothDevice(IBinder clientToken, BluetoothDevice bluetoothDevice,
            IMidiDeviceOpenCallback callback) throws RemoteException {
        // Any Bluetooth device opens as null here. The system MIDI service instead connects to the
        // device and hands back a device for it.
        callback.onDeviceOpened(null, null);
    }

    /**
     * Closing is ignored here, so a device opened with openDevice stays open until it is
     * unplugged. The system service releases that client's connection.
     */
    @Override
    public void closeDevice(IBinder clientToken, IBinder deviceToken) {
    }

    @Override
    public MidiDeviceInfo registerDeviceServer(IMidiDeviceServer server, int numInputPorts,
            int numOutputPorts, String[] inputPortNames, String[] outputPortNames, Bundle properties,
            int type, int defaultProtocol) {
        throw new UnsupportedOperationException("MIDI device services are not stood in for");
    }

    @Override
    public void unregisterDeviceServer(IMidiDeviceServer server) {
    }

    /**
     * Gives null for every package and class. The system service gives the info of a matching
     * registered MIDI device service.
     */
    @Override
    public MidiDeviceInfo getServiceDeviceInfo(String packageName, String className) {
        return null;
    }

    /**
     * A fresh status with every input port closed and no output port open, whatever the app has
     * open. The system service reports the status the device last set.
     */
    @Override
    public MidiDeviceStatus getDeviceStatus(MidiDeviceInfo info) {
        return new MidiDeviceStatus(info);
    }

    @Override
    public void setDeviceStatus(IMidiDeviceServer server, MidiDeviceStatus status) {
    }

    @Override
    public void updateTotalBytes(IMidiDeviceServer server, int inputBytes, int outputBytes) {
    }

    @Override
    public synchronized IBinder asBinder() {
        if (binder == null) {
            binder = new Binder();
            binder.attachInterface(this, IMidiManager.class.getName());
        }
        return binder;
    }
}
