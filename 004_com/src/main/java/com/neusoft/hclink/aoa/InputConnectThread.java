/*
 * Connects an InputChannel to the local input service in the background and retries every 300 ms
 * while the channel's running flag is set. Above SDK 20 it opens a TCP socket to loopback port
 * 1235. Otherwise it creates one LocalSocket and keeps calling connect on it with a named address.
 * On success it sets 512-byte buffers, stores both streams in the channel and ends.
 */
package com.neusoft.hclink.aoa;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import java.io.IOException;
import java.net.Socket;

class InputConnectThread extends Thread {
	final InputChannel owner;
	
	InputConnectThread(InputChannel source) {
		owner = source;
	}
	
    @SuppressWarnings("deprecation")
	@Override
    public void run() {

        if (owner.sdkVersion > 20) {
            while (owner.running) {
                try {
                    DebugLog.logEvent("local_receiver==========socket", "sdK:" + owner.sdkVersion);
                    // A refused connection throws and leads to the 300 ms sleep below; the loop
                    // then retries until stopInput clears running.
                    owner.socket = new Socket("127.0.0.1", 1235);    //获取套接字连接
                    owner.socket.setReceiveBufferSize(512);    //设置接受缓冲区大小
                    owner.socket.setSendBufferSize(512);
                    owner.outputStream = owner.socket.getOutputStream();    //获取输出流
                    owner.inputStream = owner.socket.getInputStream();    //获取输入流
                    break;
                } catch (IOException e) {
                    e.printStackTrace();
                    DebugLog.logEvent("con===", e.toString());

                    try {
                        Thread.sleep(300L);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        } else {    //android版本小于等于20

            // The same LocalSocket object is reused on every retry; stopInput may set the field to
            // null, and the check below skips the connect in that case.
            owner.localSocket = new LocalSocket();
            LocalSocketAddress address = new LocalSocketAddress("KORAL_20140903_OOOMSERVER");

            while (owner.running) {
                try {
                    DebugLog.logEvent("local_receiver==========local", "sdK:" + owner.sdkVersion);
                    if (owner.localSocket != null) {
                        DebugLog.logEvent("local_receiver==========screceiver", owner.localSocket + "");
                        owner.localSocket.connect(address);
                        owner.localSocket.setReceiveBufferSize(512);
                        owner.localSocket.setSendBufferSize(512);
                        owner.outputStream = owner.localSocket.getOutputStream();
                        owner.inputStream = owner.localSocket.getInputStream();
                        break;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    DebugLog.logEvent("con===", e.toString());

                    try {
                        Thread.sleep(300L);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
    }
}
