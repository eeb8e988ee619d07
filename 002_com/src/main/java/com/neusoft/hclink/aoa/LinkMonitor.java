package com.neusoft.hclink.aoa;

import android.net.LocalSocket;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;

public final class LinkMonitor {

    /**
     * 连接线程
     */
    Thread connectThread;

    /**
     * 监听线程
     */
    Thread listenThread;

    /**
     * 控制类
     */
    ScreenMirrorManager controller = null;

    private LandscapeController settings = null;

    /**
     * 线程运行中
     */
    boolean running = true;


    /**
     * Socket接收
     */
    InputStream inputStream = null;


    /**
     * Socket发送
     */
    OutputStream outputStream = null;

    /**
     * SDK程度版本
     */
    int sdkVersion = 0;


    /**
     * 请求根节点
     */
    private byte[] sendHeader = new byte[4];

    /**
     * 答复根节点
     */
    private byte[] recvHeader = new byte[4];

    /**
     * 可选监听Socket
     */
    LocalSocket localSocket = null;
    /**
     * 可选监听Socket
     */
    Socket monitorSocket = null;


    /**
     * Monitor构造函数
     */
    LinkMonitor(){
        // Both thread objects are built once here and only ever used as Runnables. startMonitor
        // and MonitorConnector wrap them in a new Thread on each start, so the same objects serve
        // every restart.
        this.connectThread = new MonitorConnector(this);
        this.listenThread = new MonitorReader(this);
        running = true;
        this.sendHeader[0] = 'S';
        this.sendHeader[1] = 'T';
        this.sendHeader[2] = 'S';
        this.sendHeader[3] = 'V';
        this.recvHeader[0] = 'R';
        this.recvHeader[1] = 'S';
        this.recvHeader[2] = 'S';
        this.recvHeader[3] = 'V';
        // sdkVersion picks the transport in both MonitorConnector and stopMonitor. Above 20 means
        // the TCP Socket; 20 or below means the LocalSocket. The two places must agree, or
        // stopMonitor closes the wrong one.
        sdkVersion = android.os.Build.VERSION.SDK_INT;
    }

    public final void setController(ScreenMirrorManager controller) {
        this.controller = controller;
    }

    /**
     * Writes exactly the first four bytes of data and flushes, so data must hold at least four
     * bytes. It does nothing when no output stream is set. An IOException is printed and
     * swallowed, and the method returns 0 in every case.
     */
    private int sendBytes(byte[] data) {
        if (outputStream != null) {
            try {
                Logger.logEvent("sendEvent====", "" + Arrays.toString(data));
                int size = 4;
                Logger.logEvent("sendEvent====size", size + "");
                outputStream.write(data, 0, size);
                outputStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }


    /**
     * MonitorConnector calls this after the link opens and the reader starts. It sends sendHeader
     * through whichever stream the connector stored.
     */
    public final void sendServerRequest() {
        Logger.logEvent("statServerReq====", "start");
        sendBytes(this.sendHeader);
    }

    /**
     * running is set before the connector starts because both the TCP retry loop and the reader
     * loop stop as soon as it is false.
     */
    public final void startMonitor() {
        this.running = true;
        new Thread(connectThread).start();
    }

    /**
     * Clearing running first lets the connector's TCP loop and the reader loop end at their next
     * check. Input and output are then shut down on the socket chosen by the same SDK test used
     * when connecting.
     */
    public final void stopMonitor() {
        running = false;
        if (sdkVersion > 20) {
            if (monitorSocket != null) {
                try {
                    Logger.logEvent("cmd============", "shutdownInput");
                    monitorSocket.shutdownInput();
                    monitorSocket.shutdownOutput();
                } catch (IOException e) {
                    e.printStackTrace();
                    Logger.logEvent("cmd============", e.toString());
                }
            }
        } else {
            if (localSocket != null) {
                try {
                    Logger.logEvent("cmd============", "shutdownInput");
                    localSocket.shutdownInput();
                    localSocket.shutdownOutput();
                } catch (IOException e) {
                    e.printStackTrace();
                    Logger.logEvent("cmd============", e.toString());
                }
            }
        }
        // Each stream and socket is guarded by a null check, so stopMonitor can run when no link
        // was opened. A field is set to null only when its close succeeds; after an IOException it
        // keeps the old reference.
        if (outputStream != null) {
            try {
                outputStream.close();
                outputStream = null;
                Logger.logEvent("cmd============", "m_Send.close()");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (inputStream != null) {
            try {
                inputStream.close();
                inputStream = null;
                Logger.logEvent("cmd============", "\tm_Rece.close();");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Logger.logEvent("cmd============", localSocket + "");
        if (sdkVersion > 20) {
            if (monitorSocket != null) {
                try {
                    Logger.logEvent("cmd============", "\tsocketScreceiver.close()");
                    monitorSocket.close();
                    monitorSocket = null;
                    Logger.logEvent("cmd============", "\tsocketScreceiver.close()");
                } catch (IOException e) {
                    e.printStackTrace();
                    Logger.logEvent("cmd============IOException", e.toString());
                }
            } else {
                Logger.logEvent("cmd============", "\tnull");
            }
        } else {
            if (localSocket != null) {
                try {
                    Logger.logEvent("cmd============", "\tscreceiver.close()");
                    localSocket.close();
                    localSocket = null;
                    Logger.logEvent("cmd============", "\tscreceiver.close()");
                } catch (IOException e) {
                    e.printStackTrace();
                    Logger.logEvent("cmd============IOException", e.toString());
                }
            } else {
                Logger.logEvent("cmd============", "\tnull");
            }
        }
        Logger.logEvent("exit=================", "monitorStop");
    }
}
