package com.neusoft.hclink.headunit;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for the head unit at the other end of the USB accessory (a device that can't be had
 * here). The accessory streams are two named pipes on this machine: the phone side gets the
 * FileInputStream and FileOutputStream that UsbManager.openAccessory would give, and this head
 * unit writes "!BIN" frames into one pipe and collects the frames the phone writes into the other.
 */
public final class HeadUnit {

    private final File toPhone;
    private final File fromPhone;
    private FileOutputStream out;
    private FileInputStream in;
    private FileInputStream phoneInput;
    private FileOutputStream phoneOutput;
    private final BlockingQueue<byte[]> received = new LinkedBlockingQueue<byte[]>();
    private volatile boolean running = true;

    public HeadUnit(File dir) throws IOException, InterruptedException {
        this.toPhone = new File(dir, "hu_to_phone");
        this.fromPhone = new File(dir, "phone_to_hu");
        mkfifo(this.toPhone);
        mkfifo(this.fromPhone);
        // Opening a pipe blocks until its other end opens, so the head unit's ends open on a
        // helper thread while the phone's ends open here.
        Thread opener = new Thread() {
            @Override
            public void run() {
                try {
                    out = new FileOutputStream(toPhone);
                    in = new FileInputStream(fromPhone);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        };
        opener.start();
        this.phoneInput = new FileInputStream(this.toPhone);
        this.phoneOutput = new FileOutputStream(this.fromPhone);
        opener.join();
        Thread reader = new Thread() {
            @Override
            public void run() {
                readLoop();
            }
        };
        reader.setDaemon(true);
        reader.start();
    }

    private static void mkfifo(File file) throws IOException, InterruptedException {
        file.delete();
        Process process = new ProcessBuilder("mkfifo", file.getAbsolutePath()).start();
        if (process.waitFor() != 0) {
            throw new IOException("mkfifo failed for " + file);
        }
    }

    /** The stream the phone reads the head unit's frames from. */
    public FileInputStream phoneInput() {
        return this.phoneInput;
    }

    /** The stream the phone writes its frames to. */
    public FileOutputStream phoneOutput() {
        return this.phoneOutput;
    }

    /**
     * Builds a 512-byte "!BIN" header: type at 4, total length at 8, header length at 12, action at
     * 28, then the given ints from offset 64 on.
     */
    public static byte[] header(int type, int action, int payloadLength, int... from64) {
        byte[] frame = new byte[512];
        frame[0] = '!';
        frame[1] = 'B';
        frame[2] = 'I';
        frame[3] = 'N';
        putInt(frame, 4, type);
        putInt(frame, 8, 512 + payloadLength);
        putInt(frame, 12, 512);
        putInt(frame, 28, action);
        for (int i = 0; i < from64.length; i++) {
            putInt(frame, 64 + 4 * i, from64[i]);
        }
        return frame;
    }

    /** A control frame (type 0): function at 68, the request value at 72. */
    public static byte[] control(int action, int function, int value) {
        return header(0, action, 0, 0, function, value);
    }

    public static void putInt(byte[] buffer, int offset, int value) {
        buffer[offset] = (byte) (value >> 24);
        buffer[offset + 1] = (byte) (value >> 16);
        buffer[offset + 2] = (byte) (value >> 8);
        buffer[offset + 3] = (byte) value;
    }

    public static int getInt(byte[] buffer, int offset) {
        return ((buffer[offset] & 0xff) << 24) | ((buffer[offset + 1] & 0xff) << 16)
                | ((buffer[offset + 2] & 0xff) << 8) | (buffer[offset + 3] & 0xff);
    }

    /** Sends a frame to the phone; a payload follows its header in the same write. */
    public synchronized void send(byte[] header, byte[] payload) throws IOException {
        this.out.write(header);
        if (payload != null) {
            this.out.write(payload);
        }
        this.out.flush();
    }

    public void send(byte[] header) throws IOException {
        send(header, null);
    }

    /** The next frame the phone sent (header and payload), or null after the timeout. */
    public byte[] receive(long timeoutMillis) throws InterruptedException {
        return this.received.poll(timeoutMillis, TimeUnit.MILLISECONDS);
    }

    /** Waits for the next frame of the given type and, for type 0, the given function. */
    public byte[] receive(int type, int function, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        long left;
        while ((left = end - System.currentTimeMillis()) > 0) {
            byte[] frame = receive(left);
            if (frame != null && getInt(frame, 4) == type && (function < 0 || getInt(frame, 68) == function)) {
                return frame;
            }
        }
        return null;
    }

    private void readLoop() {
        try {
            while (this.running) {
                byte[] header = new byte[512];
                if (!readFully(this.in, header, 512)) {
                    return;
                }
                int total = getInt(header, 8);
                byte[] frame = header;
                if (total > 512) {
                    frame = new byte[total];
                    System.arraycopy(header, 0, frame, 0, 512);
                    byte[] payload = new byte[total - 512];
                    if (!readFully(this.in, payload, payload.length)) {
                        return;
                    }
                    System.arraycopy(payload, 0, frame, 512, payload.length);
                }
                this.received.add(frame);
            }
        } catch (IOException e) {
            // The phone closed its end.
        }
    }

    private static boolean readFully(InputStream stream, byte[] buffer, int length) throws IOException {
        int offset = 0;
        while (offset < length) {
            int read = stream.read(buffer, offset, length - offset);
            if (read == -1) {
                return false;
            }
            offset += read;
        }
        return true;
    }

    public void close() {
        this.running = false;
        try {
            this.out.close();
            this.in.close();
        } catch (IOException e) {
            // already closed
        }
        this.toPhone.delete();
        this.fromPhone.delete();
    }
}
