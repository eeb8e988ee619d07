/*
 * Talks to a local monitor service in 4-byte messages. start2 runs MonitorConnectThread, which
 * connects, starts MonitorListenThread to read replies and then sends the start sequence through
 * requestStats. Replies reach the MonitorListener set with setListener. stop clears running, which
 * the listen loop and the TCP connect loop test, and closes the streams and socket. As in
 * InputChannel, the SDK level picks a TCP loopback socket above 20 or a LocalSocket otherwise.
 */
package com.neusoft.hclink.aoa;

import android.net.LocalSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;

public class MonitorChannel 
{
    /**
     * Tested by MonitorListenThread and by the TCP branch of MonitorConnectThread.
     */
    boolean running = true;
    InputStream inputStream = null;
    OutputStream outputStream = null;
    /**
     * Used without a null check when an STOK reply arrives, so it must be set before then.
     */
    MonitorListener listener;
    int sdkVersion = 0;
    private byte[] startMagic = new byte[4];
    private byte[] replyMagic = new byte[4];
    LocalSocket localSocket = null;
    Socket socket = null;
    Thread connectThread = new MonitorConnectThread(this);
    Thread listenThread = new MonitorListenThread(this);
    private LinkState handler = null;
    
    /**
     * Fills the two 4-byte sequences; within this class only startMagic is sent, by requestStats.
     */
    MonitorChannel()
    {
        this.running = true;
        this.startMagic[0] = 83;
        this.startMagic[1] = 84;
        this.startMagic[2] = 83;
        this.startMagic[3] = 86;
        this.replyMagic[0] = 82;
        this.replyMagic[1] = 83;
        this.replyMagic[2] = 83;
        this.replyMagic[3] = 86;
        this.sdkVersion = android.os.Build.VERSION.SDK_INT;
    }
    
    /**
     * Writes the first size bytes and flushes. It does nothing before the connection exists or
     * after stop, when outputStream is null. The result is always 0, and an IOException is only
     * printed, so callers cannot tell whether the bytes went out.
     */
    public int sendEvent(byte[]  event, int size) 
    {
        if (this.outputStream != null) {
            try {
                DebugLog.logEvent("sendEvent====", "" + Arrays.toString(event));
                DebugLog.logEvent("sendEvent====size", "" + size);
                this.outputStream.write(event, 0, size);
                this.outputStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Sends the 4-byte start sequence; MonitorConnectThread calls it right after starting the
     * listen thread.
     */
    public void requestStats() {
        DebugLog.logEvent("statServerReq====", "start");
        sendEvent(startMagic, 4);
    }

    public void setListener(MonitorListener listener) {
        this.listener = listener;
    }
    
    /**
     * Raises running before the connect thread starts so its loop runs; each call wraps the same
     * connect-thread object in a new Thread.
     */
    public void start2() {
        this.running = true;
        new Thread(this.connectThread).start();
    }

    /**
     * running is cleared first so the listen loop ends once its blocked read returns. Shutting
     * down input makes that read see end of stream. Then the streams and the socket are closed and
     * nulled, and any failure is only logged.
     */
    public void stop() {
        this.running = false;
        if (this.sdkVersion > 20) {
            if (this.socket != null) {
                try {
                    DebugLog.logEvent("cmd============", "shutdownInput");
                    this.socket.shutdownInput();
                    this.socket.shutdownOutput();
                } catch (IOException e) {
                    e.printStackTrace();
                    DebugLog.logEvent("cmd============",
                            e.toString());
                }
            }
        } else if (this.localSocket != null) {
            try {
                DebugLog.logEvent("cmd============", "shutdownInput");
                this.localSocket.shutdownInput();
                this.localSocket.shutdownOutput();
            } catch (IOException e) {
                e.printStackTrace();
                DebugLog.logEvent("cmd============",
                        e.toString());
            }
        }

        if (this.outputStream != null) {
            try {
                this.outputStream.close();
                this.outputStream = null;
                DebugLog.logEvent("cmd============", "m_Send.close()");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (this.inputStream != null) {
            try {
                this.inputStream.close();
                this.inputStream = null;
                DebugLog.logEvent("cmd============", "\tm_Rece.close();");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        DebugLog.logEvent("cmd============", this.localSocket + "");
        if (this.sdkVersion > 20) {
            if (this.socket != null) {
                try {
                    DebugLog.logEvent("cmd============",
                            "\tsocketScreceiver.close()");
                    this.socket.close();
                    this.socket = null;
                    DebugLog.logEvent("cmd============",
                            "\tsocketScreceiver.close()");
                } catch (IOException e) {
                    e.printStackTrace();
                    DebugLog.logEvent("cmd============IOException",
                            e.toString());
                }
            } else {
                DebugLog.logEvent("cmd============", "\tnull");
            }
        } else if (this.localSocket != null) {
            try {
                DebugLog.logEvent("cmd============", "\tscreceiver.close()");
                this.localSocket.close();
                this.localSocket = null;
                DebugLog.logEvent("cmd============",
                        "\tscreceiver.close()");
            } catch (IOException e) {
                e.printStackTrace();
                DebugLog.logEvent("cmd============IOException",
                        e.toString());
            }
        } else {
            DebugLog.logEvent("cmd============", "\tnull");
        }

        DebugLog.logEvent("exit=================", "monitorStop");
    }

}
