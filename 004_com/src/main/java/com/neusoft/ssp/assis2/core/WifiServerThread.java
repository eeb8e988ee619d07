/*
 * Accepts a single Wi-Fi client on SspAssisManager.listenPort and wires its streams into the
 * assistant stub. Any earlier server socket is closed first. After a 300 ms pause a new one is
 * bound, and it is closed again once a client arrives. The client's streams go to StreamHolder.
 * When the stub is ready, the Wi-Fi flags are set, startWork runs and the callback's onClosed
 * fires. An UnknownHostException or IOException instead calls onOpened and clears both flags.
 */
package com.neusoft.ssp.assis2.core;

import android.util.Log;

import com.neusoft.ssp.assis2.AssisApi;
import com.neusoft.ssp.assis2.SspAssisManager;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.UnknownHostException;

class WifiServerThread implements Runnable {
    final ConnectionManager manager;

    WifiServerThread(ConnectionManager manager) {
        this.manager = manager;
    }

    public void run() {
        boolean flag = false;
        AssisLogger.log("xy", "run start");
        try {
            if (this.manager.serverSocket != null) {
                try {
                    this.manager.serverSocket.close();
                } catch (Exception e2) {
                    AssisLogger.log("xy", "xy wifi close Exception e==" + e2);
                }
            }
            try {
                Thread.sleep(300);
            } catch (InterruptedException e2) {
                e2.printStackTrace();
            }
            AssisLogger.log("zhang", "wifi port========:" + SspAssisManager.listenPort);
            // Binding throws an IOException if the port is taken, and that exception reaches the
            // failure handler at the end.
            this.manager.serverSocket = new ServerSocket(SspAssisManager.listenPort);
            AssisLogger.log("xy", "11111111111111xy connectWIFI start accept");
            this.manager.clientSocket = null;
            try {
                AssisLogger.log("xy", "xyxyxyserverSocket.accept() start");
                // accept blocks. An exception here is only logged and leaves clientSocket null, so
                // the thread falls through to the final cleanup with no callback.
                this.manager.clientSocket = this.manager.serverSocket.accept();
            } catch (Exception e3) {
                AssisLogger.log("xy", "xy wifi accept Exception e1==" + e3);
            }
            if (this.manager.clientSocket != null) {
                try {
                    if (this.manager.serverSocket != null) {
                        this.manager.serverSocket.close();
                    }
                } catch (Exception closeEx) {
                    closeEx.printStackTrace();
                }
                AssisLogger.log("xy", "xy connectWIFI start accept");
            }
            if (this.manager.clientSocket != null) {
                StreamHolder.inputStream = this.manager
                        .clientSocket.getInputStream();
                StreamHolder.outputStream = this.manager
                        .clientSocket.getOutputStream();
                if (ProgressUtil.assisStub != null) {
                    SspAssisManager.systemTypeFlag = true;
                    AssisApi.wifiConnectFlag = true;
                    ProgressUtil.assisStub.setIOS(
                        StreamHolder.inputStream, StreamHolder.outputStream);
                    ProgressUtil.assisStub.startWork();
                    SspAssisManager.getCallback().onClosed();
                    AssisLogger.log("wanghongqiao", "wanghq open bt wifi");
                    // The return on success skips the final serverSocket reset and gc.
                    return;
                } else {
                    Log.e("homejo", "ProgressUtil.assisStub null");
                    // Without the stub it polls aidlServiceOk every 50 ms, up to 60 times (about 3
                    // s). flag becomes true only after all 60 sleeps pass with the service still
                    // down. If the service is up after the 10th sleep, i is 10, the loop breaks,
                    // flag stays false and the stub is set up. If aidlServiceOk is already true
                    // here, this block is skipped.
                    if (!AssisApi.aidlServiceOk) {
                        int i = 0;
                        // wait up to 60 * 50 ms for the assistant service to come up
                        while (true) {
                            if (i >= 60) {
                                flag = true;
                                break;
                            }
                            try {
                                Thread.sleep(50);
                            } catch (InterruptedException ex) {
                                ex.printStackTrace();
                            }
                            i++;
                            if (AssisApi.aidlServiceOk) {
                                break;
                            }
                        }
                        // After a timeout this block is skipped and no callback fires.
                        if (!flag) {
                            AssisLogger.log("xy", "xy wifi 助手正常工作中");
                            SspAssisManager.systemTypeFlag = true;
                            AssisApi.wifiConnectFlag = true;
                            ProgressUtil.assisStub.setIOS(
                                StreamHolder.inputStream, StreamHolder.outputStream);
                            ProgressUtil.assisStub.startWork();
                            SspAssisManager.getCallback().onClosed();
                        }
                    }
                }
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
            AssisLogger.log("xy", "xy 助手功能启动失败  wifi  UnknownHostException e==" + e);
            SspAssisManager.getCallback().onOpened();
            SspAssisManager.systemTypeFlag = false;
            AssisApi.wifiConnectFlag = false;
        } catch (IOException e) {
            e.printStackTrace();
            AssisLogger.log("xy", "xy 助手功能启动失败  wifi  IOException e==" + e);
            SspAssisManager.getCallback().onOpened();
            SspAssisManager.systemTypeFlag = false;
            AssisApi.wifiConnectFlag = false;
        }
        // This is reached after a failure, a failed accept or the no-stub path. Only the reference
        // is dropped; after a successful accept the socket was already closed above.
        this.manager.serverSocket = null;
        System.gc();
    }
}
