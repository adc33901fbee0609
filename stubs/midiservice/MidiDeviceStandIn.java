package midiservice;

import android.media.midi.IMidiDeviceServer;
import android.media.midi.MidiDeviceInfo;
import android.os.Binder;
import android.os.IBinder;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for one plugged-in MIDI device, the server side of the framework's MidiDevice: it
 * hands out the file descriptors behind the MidiInputPort / MidiOutputPort that the app opens,
 * each one end of a pipe (a FIFO made with mkfifo, as the platform's socket pairs are not there
 * on the JVM), and speaks the framework's port packet format on the other end: a type byte (1
 * data, 2 flush), the MIDI bytes, an 8-byte timestamp.
 *
 * <ul>
 *   <li>{@link #received()}: the MIDI messages the app sent to the device's input port, in order.
 *   <li>{@link #send(int...)}: the device sends one MIDI message to the app; it reaches the
 *       receivers connected to the app's MidiOutputPort, on that port's own thread.
 * </ul>
 *
 * Closing a framework port under Robolectric moves the descriptor's private field by reflection,
 * so the test JVM needs --add-opens=java.base/java.io=ALL-UNNAMED.
 */
public final class MidiDeviceStandIn implements IMidiDeviceServer {
    private static final int PACKET_TYPE_DATA = 1;
    private static final int PACKET_TYPE_FLUSH = 2;
    private static final int TIMESTAMP_SIZE = 8;

    private MidiDeviceInfo info;
    private final Map<IBinder, Pipe> inputPorts = new LinkedHashMap<>();
    private final Map<IBinder, Pipe> outputPorts = new LinkedHashMap<>();
    private final List<byte[]> received = new ArrayList<>();
    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
    private Binder binder;

    MidiDeviceStandIn(MidiDeviceInfo info) {
        this.info = info;
    }

    public MidiDeviceInfo info() {
        return info;
    }

    /** Whether the app has a port of this device open. */
    public synchronized boolean hasOpenPorts() {
        return !inputPorts.isEmpty() || !outputPorts.isEmpty();
    }

    /** The MIDI messages the app has sent to this device so far, oldest first. */
    public synchronized List<byte[]> received() {
        // Messages are collected only when asked for or when a port closes, not as they arrive, as
        // a framework device's receiver would get them.
        for (Pipe pipe : inputPorts.values()) {
            drain(pipe);
        }
        return new ArrayList<>(received);
    }

    /** Forgets the messages received so far. */
    public synchronized void clearReceived() {
        received();
        received.clear();
    }

    /**
     * Sends one MIDI message (for example 0x90, 60, 100) to the app through every output port it
     * has open, then waits until the port has read it, so that two messages are never read as one.
     */
    public void send(int... message) {
        List<Pipe> pipes;
        synchronized (this) {
            pipes = new ArrayList<>(outputPorts.values());
        }
        byte[] packet = new byte[1 + message.length + TIMESTAMP_SIZE];
        packet[0] = PACKET_TYPE_DATA;
        for (int i = 0; i < message.length; i++) {
            packet[1 + i] = (byte) message[i];
        }
        long timestamp = System.nanoTime();
        for (int i = 0; i < TIMESTAMP_SIZE; i++) {
            packet[1 + message.length + i] = (byte) (timestamp >> (8 * i));
        }
        for (Pipe pipe : pipes) {
            try {
                pipe.out.write(packet);
                // The framework's server does not wait for the reader. Here the wait keeps
                // successive packets apart in the FIFO, which, unlike the framework's sockets,
                // does not keep packet boundaries. After one second it goes on without telling
                // anyone.
                pipe.awaitRead(1000);
            } catch (IOException e) {
                throw new IllegalStateException("MIDI output port is closed", e);
            }
        }
    }

    /** Reads what the app wrote to an input port and splits it into messages. */
    private void drain(Pipe pipe) {
        try {
            int available;
            while ((available = pipe.in.available()) > 0) {
                byte[] buffer = new byte[available];
                int count = pipe.in.read(buffer);
                if (count <= 0) {
                    break;
                }
                pending.write(buffer, 0, count);
            }
        } catch (IOException e) {
            // A closed pipe has nothing more to read.
        }
        byte[] bytes = pending.toByteArray();
        int at = 0;
        while (at < bytes.length) {
            if (bytes[at] == PACKET_TYPE_FLUSH) {
                at += 1;
                continue;
            }
            // A data packet. The pipe may join packets, so the message length comes from its
            // status byte.
            if (at + 2 > bytes.length) {
                break;
            }
            int length = messageLength(bytes[at + 1] & 0xFF);
            if (at + 1 + length + TIMESTAMP_SIZE > bytes.length) {
                break;
            }
            received.add(Arrays.copyOfRange(bytes, at + 1, at + 1 + length));
            at += 1 + length + TIMESTAMP_SIZE;
        }
        pending.reset();
        pending.write(bytes, at, bytes.length - at);
    }

    /**
     * Lengths come from the status byte alone. 0xF0 and other system bytes besides 0xF1 to 0xF3
     * count as one byte, and a data byte at the start counts as three. The framework's ports pass
     * on whatever bytes were sent without reading them.
     */
    private static int messageLength(int status) {
        switch (status & 0xF0) {
            case 0xC0:
            case 0xD0:
                return 2;
            case 0xF0:
                return status == 0xF1 || status == 0xF3 ? 2 : status == 0xF2 ? 3 : 1;
            default:
                return 3;
        }
    }

    /** Closes the device's side of every port, as when the cable is pulled. */
    synchronized void disconnect() {
        for (Pipe pipe : inputPorts.values()) {
            drain(pipe);
            pipe.closeReadEnd();
        }
        for (Pipe pipe : outputPorts.values()) {
            pipe.wakeAndClose();
        }
        inputPorts.clear();
        outputPorts.clear();
    }

    @Override
    public synchronized FileDescriptor openInputPort(IBinder token, int portNumber) {
        // One client at a time on an input port, as on the platform.
        if (portNumber != 0 || !inputPorts.isEmpty()) {
            // Only port 0 opens here, on input and output alike, whatever the MidiDeviceInfo
            // lists; the framework's server opens any port number below the device's port count.
            return null;
        }
        Pipe pipe = Pipe.create();
        inputPorts.put(token, pipe);
        return pipe.writeEnd();
    }

    @Override
    public synchronized FileDescriptor openOutputPort(IBinder token, int portNumber) {
        if (portNumber != 0) {
            return null;
        }
        Pipe pipe = Pipe.create();
        outputPorts.put(token, pipe);
        return pipe.readEnd();
    }

    @Override
    public synchronized void closePort(IBinder token) {
        Pipe input = inputPorts.remove(token);
        if (input != null) {
            drain(input);
            input.closeReadEnd();
        }
        Pipe output = outputPorts.remove(token);
        if (output != null) {
            output.wakeAndClose();
        }
    }

    @Override
    public void closeDevice() {
        disconnect();
    }

    @Override
    public int connectPorts(IBinder token, FileDescriptor fd, int outputPortNumber) {
        throw new UnsupportedOperationException("connecting two devices' ports is not stood in for");
    }

    @Override
    public MidiDeviceInfo getDeviceInfo() {
        return info;
    }

    @Override
    public void setDeviceInfo(MidiDeviceInfo deviceInfo) {
        this.info = deviceInfo;
    }

    @Override
    public synchronized IBinder asBinder() {
        if (binder == null) {
            binder = new Binder();
            binder.attachInterface(this, IMidiDeviceServer.class.getName());
        }
        return binder;
    }

    /**
     * A FIFO opened three times: the read end, the write end, and a keeper opened read-write,
     * which never blocks and through which the bytes not yet read can be counted.
     */
    private static final class Pipe {
        final FileInputStream in;
        final FileOutputStream out;
        final RandomAccessFile keeper;
        final FileInputStream probe;

        private Pipe(FileInputStream in, FileOutputStream out, RandomAccessFile keeper) throws IOException {
            this.in = in;
            this.out = out;
            this.keeper = keeper;
            this.probe = new FileInputStream(keeper.getFD());
        }

        static Pipe create() {
            try {
                File dir = Files.createTempDirectory("midi-port").toFile();
                File fifo = new File(dir, "fifo");
                Process mkfifo = new ProcessBuilder("mkfifo", fifo.getPath()).redirectErrorStream(true).start();
                if (!mkfifo.waitFor(10, TimeUnit.SECONDS) || mkfifo.exitValue() != 0) {
                    throw new IOException("mkfifo failed for " + fifo);
                }
                // With the keeper open, the read-only and write-only opens find their other side
                // at once instead of waiting for it.
                RandomAccessFile keeper = new RandomAccessFile(fifo, "rw");
                FileInputStream in = new FileInputStream(fifo);
                FileOutputStream out = new FileOutputStream(fifo);
                fifo.delete();
                dir.delete();
                return new Pipe(in, out, keeper);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException(e);
            }
        }

        FileDescriptor readEnd() {
            try {
                return in.getFD();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        FileDescriptor writeEnd() {
            try {
                return out.getFD();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        /** Waits until the reader has taken everything written so far. */
        void awaitRead(long timeoutMillis) throws IOException {
            long end = System.currentTimeMillis() + timeoutMillis;
            while (probe.available() > 0 && System.currentTimeMillis() < end) {
                try {
                    Thread.sleep(1);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }

        /**
         * Output port: the device's write end closes. A flush packet first wakes the port's
         * thread if it is blocked in read; with every writer closed it then reads the end.
         */
        void wakeAndClose() {
            try {
                out.write(new byte[] {PACKET_TYPE_FLUSH});
            } catch (IOException e) {
                // Already closed.
            }
            closeQuietly(out);
            closeQuietly(probe);
            closeQuietly(keeper);
        }

        /** Input port: the device's read end closes; the app's write end is the app's to close. */
        void closeReadEnd() {
            closeQuietly(in);
            closeQuietly(probe);
            closeQuietly(keeper);
        }

        private static void closeQuietly(Closeable closeable) {
            try {
                closeable.close();
            } catch (IOException e) {
                // Nothing to do.
            }
        }
    }
}
