package com.neusoft.hclink.capture;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the native screen-capture server (no part ships it), listening on this machine
 * only: 127.0.0.1:1234 answers the monitor request "STSV" with "STOK", 127.0.0.1:1235 takes the
 * touch events, and 127.0.0.1:1236 answers each 512-byte capture request with a "!BIN" frame
 * header (total length at 8, frame number at 96, width at 116, height at 120, 2 bytes a pixel at
 * 128) followed by a solid grey 16 x 16 RGB-565 frame.
 */
public final class CaptureServer {

    public static final int MONITOR_PORT = 1234;
    public static final int INPUT_PORT = 1235;
    public static final int CAPTURE_PORT = 1236;

    private final List<ServerSocket> servers = new ArrayList<ServerSocket>();
    private volatile boolean running = true;
    private volatile int frames;
    private volatile int touchBytes;

    public void start() throws IOException {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        for (final int port : new int[] {MONITOR_PORT, INPUT_PORT, CAPTURE_PORT}) {
            ServerSocket server = new ServerSocket();
            server.setReuseAddress(true);
            server.bind(new java.net.InetSocketAddress(loopback, port));
            this.servers.add(server);
            final ServerSocket accepting = server;
            Thread thread = new Thread() {
                @Override
                public void run() {
                    acceptLoop(accepting, port);
                }
            };
            thread.setDaemon(true);
            thread.start();
        }
    }

    /** Frames sent on the capture port so far. */
    public int frames() {
        return this.frames;
    }

    /** Bytes of touch input taken on the input port so far. */
    public int touchBytes() {
        return this.touchBytes;
    }

    private void acceptLoop(ServerSocket server, final int port) {
        while (this.running) {
            final Socket socket;
            try {
                socket = server.accept();
            } catch (IOException e) {
                return;
            }
            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {
                        serve(socket, port);
                    } catch (IOException e) {
                        // the phone closed the connection
                    } finally {
                        try {
                            socket.close();
                        } catch (IOException e) {
                            // already closed
                        }
                    }
                }
            };
            thread.setDaemon(true);
            thread.start();
        }
    }

    private void serve(Socket socket, int port) throws IOException {
        InputStream in = socket.getInputStream();
        OutputStream out = socket.getOutputStream();
        if (port == MONITOR_PORT) {
            byte[] request = new byte[4];
            while (this.running && readFully(in, request)) {
                if ("STSV".equals(new String(request, "US-ASCII"))) {
                    out.write("STOK".getBytes("US-ASCII"));
                    out.flush();
                }
            }
        } else if (port == INPUT_PORT) {
            byte[] buffer = new byte[512];
            int read;
            while (this.running && (read = in.read(buffer)) != -1) {
                this.touchBytes += read;
            }
        } else {
            byte[] request = new byte[512];
            while (this.running && readFully(in, request)) {
                byte[] pixels = new byte[16 * 16 * 2];
                java.util.Arrays.fill(pixels, (byte) 0x84);
                byte[] header = new byte[512];
                System.arraycopy(request, 0, header, 0, 512);
                putInt(header, 8, 512 + pixels.length);
                putInt(header, 96, ++this.frames);
                putInt(header, 116, 16);
                putInt(header, 120, 16);
                putInt(header, 128, 2);
                putInt(header, 132, 0);
                out.write(header);
                out.write(pixels);
                out.flush();
            }
        }
    }

    private static boolean readFully(InputStream in, byte[] buffer) throws IOException {
        int offset = 0;
        while (offset < buffer.length) {
            int read = in.read(buffer, offset, buffer.length - offset);
            if (read == -1) {
                return false;
            }
            offset += read;
        }
        return true;
    }

    private static void putInt(byte[] buffer, int offset, int value) {
        buffer[offset] = (byte) (value >> 24);
        buffer[offset + 1] = (byte) (value >> 16);
        buffer[offset + 2] = (byte) (value >> 8);
        buffer[offset + 3] = (byte) value;
    }

    public void stop() {
        this.running = false;
        for (ServerSocket server : this.servers) {
            try {
                server.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }
}
