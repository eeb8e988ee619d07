/*
 * Wraps a socket stream pair for one channel. send writes and flushes raw bytes, sendStatRequest
 * sends a fixed four-byte header, start4 starts the reader thread, and stop tears the link down.
 * The input, output and socket fields start as null, and send does nothing until output is set.
 * stop picks Socket on API 21 and above and LocalSocket below; it shuts both directions down, then
 * closes output, input and the socket in that order.
 */
package com.neusoft.hclink.aoa;

import android.net.LocalSocket;
import android.os.Build;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class ChannelSocket {
    /**
     * Stored by setCallback; not read anywhere in this class.
     */
    ScManager callback = null;

    private LinkState statHandler = null;
    /**
     * Set true by the constructor and by start4, and false as the first step of stop.
     */
    boolean connected = true;
    InputStream input = null;
    OutputStream output = null;
    /**
     * Decides which of socket and localSocket stop shuts down and closes.
     */
    int sdkVersion = 0;
    /**
     * Fixed four bytes that sendStatRequest writes; set once in the constructor.
     */
    private byte[] header = new byte[4];
    LocalSocket localSocket = null;
    Socket socket = null;

    /**
     * Both thread objects are built with this instance at construction. Only readerThread is
     * started here, and start4 wraps it in a new Thread on each call.
     */
    Thread readerThread = new ReaderThread(this);
    Thread writerThread = new WriterThread(this);

    ChannelSocket() {
        connected = true;
        header[0] = 0x53;
        header[1] = 0x54;
        header[2] = 0x53;
        header[3] = 0x56;

        sdkVersion = Build.VERSION.SDK_INT;
    }

    /**
     * Returns 0, or -1 when a write fails; nothing is sent while output is null.
     */
    public int send(byte[] sendbuf, int writebytes) {
        // Example: send(buf, 10) writes buf[0..9] and then flushes. If buf is shorter than
        // writebytes, write throws an unchecked exception, which this method does not catch.
        int err = 0;

        if (output != null) {
            try {
                DebugLog.debug("sendEvent====", "" + sendbuf);
                DebugLog.debug("sendEvent====size", "" + writebytes);
                output.write(sendbuf, 0, writebytes);
                output.flush();
            } catch (IOException e) {
                e.printStackTrace();
                err = -1;
            }
        }
        return err;
    }

    public void sendStatRequest() {
        DebugLog.debug("statServerReq====", "start");
        send(header, header.length);
    }

    public void setCallback(ScManager callback) {
        this.callback = callback;
    }

    public void start4() {
        connected = true;
        new Thread(readerThread).start();
    }

    public void stop() {
        connected = false;

        // API 21+ 使用 Socket，之前使用 LocalSocket
        if (sdkVersion > 20) {
            if (socket != null) {
                try {
                    DebugLog.debug("cmd============", "shutdownInput");
                    // Both directions are shut down before any stream is closed, so reads on this
                    // socket see end of stream.
                    socket.shutdownInput();
                    socket.shutdownOutput();
                } catch (IOException e) {
                    e.printStackTrace();
                    DebugLog.debug("cmd============", "" + e.toString());
                }
            }
        }

        else {
            if (localSocket != null) {
                try {
                    DebugLog.debug("cmd============", "shutdownInput");
                    localSocket.shutdownInput();
                    localSocket.shutdownOutput();
                } catch (IOException e) {
                    e.printStackTrace();
                    DebugLog.debug("cmd============", "" + e.toString());
                }
            }

        }

        // 先关闭操作流，再关闭socket
        if (output != null) {
            try {
                // If close throws, output is not nulled, so a later stop tries to close it again.
                output.close();
                output = null;
                DebugLog.debug("cmd============", "m_Send.close()");
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        if (input != null) {
            try {
                input.close();
                input = null;
                DebugLog.debug("cmd============", "\tm_Rece.close();");
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        // 关闭socket
        DebugLog.debug("cmd============", "" + localSocket);

        // Uses the same API split as the shutdown step above.
        if (sdkVersion > 20) {
            if (socket != null) {
                try {
                    DebugLog.debug("cmd============", "\tsocketScreceiver.close()");
                    socket.close();
                    socket = null;
                    DebugLog.debug("cmd============", "\tsocketScreceiver.close()");
                } catch (IOException e) {
                    e.printStackTrace();
                    DebugLog.debug("cmd============IOException", e.toString());
                }
            } else {
                DebugLog.debug("cmd============", "\tnull");
            }
        } else {
            if (localSocket != null) {
                try {
                    DebugLog.debug("cmd============", "\tscreceiver.close()");
                    localSocket.close();
                    localSocket = null;
                    DebugLog.debug("cmd============", "\tscreceiver.close()");
                } catch (IOException e) {
                    e.printStackTrace();
                    DebugLog.debug("cmd============IOException", e.toString());
                }
            } else {
                DebugLog.debug("cmd============", "\tnull");
            }
        }

        DebugLog.debug("exit=================", "monitorStop");
    }

}
