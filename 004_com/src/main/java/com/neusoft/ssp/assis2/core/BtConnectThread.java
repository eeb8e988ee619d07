/*
 * Runs a blocking Bluetooth socket connect off the caller's thread and publishes the socket's
 * streams through StreamHolder. When the assistant stub exists, it hands the streams over and
 * starts it. The outcome goes to the settings listener when there is one. The manager's handler
 * gets message 0 when the stub is missing and message 1 when the connect fails.
 */
package com.neusoft.ssp.assis2.core;

import com.neusoft.ssp.assis2.SspAssisManager;

import java.io.IOException;

class BtConnectThread implements Runnable {
    final ConnectionManager manager;

    BtConnectThread(ConnectionManager manager) {
        this.manager = manager;
    }

    public void run() {
        try {
            AssisLogger.log("xy", "mSocket.connect() start");
            // This blocks until connected; an IOException here or from the stream getters skips
            // straight to the failure branch.
            this.manager.btSocket.connect();
            AssisLogger.log("xy", "hg mSocket.isConnected===" + this.manager.btSocket
                    .isConnected());
            StreamHolder.inputStream = this.manager.btSocket.getInputStream();
            StreamHolder.outputStream = this.manager.btSocket.getOutputStream();
            if (ProgressUtil.assisStub != null) {
                ProgressUtil.assisStub.setIOS(
                    StreamHolder.inputStream, StreamHolder.outputStream);
                ProgressUtil.assisStub.startWork();
                AssisLogger.log("xy", "xy 助手正常工作中");
                if (SspAssisManager.getSettings() != null) {
                    SspAssisManager.getSettings().onSuccess();
                }
            } else {
                this.manager.handler.obtainMessage(0).sendToTarget();
            }
        } catch (IOException e) {
            AssisLogger.log("xy", "xy 助手正常工作异常..");
            if (SspAssisManager.getSettings() != null) {
                SspAssisManager.getSettings().onFailure();
            }
            this.manager.handler.obtainMessage(1).sendToTarget();
            e.printStackTrace();
        }
    }
}
