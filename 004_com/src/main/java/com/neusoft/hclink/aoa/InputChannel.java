/*
 * Holds a socket to a local input service and writes raw bytes to it. startInput launches
 * InputConnectThread, which fills in the socket and streams in the background. writeBytes sends
 * through the output stream once it exists, and stopInput halts the retries and closes everything.
 * The SDK level picks the socket kind: a TCP loopback socket above level 20, a LocalSocket
 * otherwise. stopInput and the connect thread branch on the same test.
 */
package com.neusoft.hclink.aoa;

import android.annotation.SuppressLint;
import android.net.LocalSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class InputChannel 
{
    private boolean reading = true;
    private boolean started = true;
    /**
     * Read by InputConnectThread; clearing it ends its retry loop.
     */
    boolean running = true;
    /**
     * Set by pauseInput; while it is true, writeBytes refuses to send.
     */
    private boolean paused = false;
    InputStream inputStream = null;
    OutputStream outputStream = null;
    LocalSocket localSocket = null;
    Socket socket = null;
    PacketBuffer writeBuffer = new PacketBuffer(this);
    PacketBuffer readBuffer = new PacketBuffer(this);
    /**
     * Captured once at construction; above 20 the TCP socket field is used, otherwise the
     * LocalSocket field.
     */
    int sdkVersion = 0;
    /**
     * Never started itself; startInput runs it inside a new wrapper Thread, so each call runs
     * another connect loop over this same object.
     */
    Thread connectThread = new InputConnectThread(this);
    
    InputChannel()
    {
        // The two buffers differ only in type: 1 for writes and 8 for reads.
        this.writeBuffer.type = 1;
        this.readBuffer.type = 8;
        this.reading = true;
        this.started = true;
        this.running = true;
        this.sdkVersion = android.os.Build.VERSION.SDK_INT;
    }
    
    /**
     * Writes the first length bytes and flushes. Returns -1 only when paused. Otherwise it returns
     * 0, even when the output stream is not yet connected and nothing is written, or when the
     * write throws, so 0 does not confirm delivery.
     */
    int writeBytes(byte[] bArray, int length) 
    {
        int ret = 0;
        if (this.paused) {
            ret = -1;
        } else {
            if (this.outputStream != null) {
                try {
                    this.outputStream.write(bArray, 0, length);
                    this.outputStream.flush();
                    DebugLog.logEvent("keyevent========================================", "writeFinish");
                } catch (IOException e) {
                    DebugLog.logEvent("keyevent========================================", e.toString());
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }
    
    public void pauseInput()
    {
        this.paused = true;
    }
    
    public void resumeInput() {
        this.paused = false;
    }
    
    public void startInput()
    {
        this.running = true;
        this.reading = true;
        this.started = false;
        new Thread(this.connectThread).start();
    }
    
    /**
     * running is cleared first so a connect loop that is still retrying stops. Both socket halves
     * are then shut down, and the output stream, input stream and socket are closed and nulled in
     * turn. An IOException at one step is only printed, and the later steps still run.
     */
    @SuppressLint("NewApi")
	public void stopInput() 
    {
        this.running = false;
        if (this.sdkVersion > 20) {
            if (this.socket != null) {
                try {
                    this.socket.shutdownInput();
                    this.socket.shutdownOutput();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else if (this.localSocket != null) {
            try {
                this.localSocket.shutdownInput();
                this.localSocket.shutdownOutput();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        
        try {
            if (this.outputStream != null) {
                this.outputStream.close();
                this.outputStream = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        try {
            if (this.inputStream != null) {
                this.inputStream.close();
                this.inputStream = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        if (this.sdkVersion > 20) {
            try {
                if (this.socket != null) {
                    this.socket.close();
                    this.socket = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            try {
                if (this.localSocket != null) {
                    this.localSocket.close();
                    this.localSocket = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        DebugLog.logEvent("exit=================", "inputControlStop");
    }
}
