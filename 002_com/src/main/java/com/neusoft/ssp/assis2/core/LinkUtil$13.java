package com.neusoft.ssp.assis2.core;

import android.util.Log;

import com.neusoft.ssp.assis2.AssisApi;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.UnknownHostException;

/**
 * wifi连接Socket服务端线程
 *
 */
/* package */class LinkUtil$13 implements Runnable{
    
    final LinkUtil this$0;

    LinkUtil$13(LinkUtil link) {
        this$0 = link;
    }

    public void run() {
        AssisLog.e("xy", "run start");
        boolean flag = false;
        try {
            int sleepCount = 0;
            if (this$0.serverSocket != null) {
                try {
                    this$0.serverSocket.close();
                } catch (Exception e) {
                    AssisLog.e("xy", "xy wifi close Exception e==" + e);
                }
            }
            try {
                Thread.sleep(300L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            AssisLog.e("zhang", "wifi port========:" + AssisApi.PORT);
            this$0.serverSocket = new ServerSocket(AssisApi.PORT);
            AssisLog.e("xy", "11111111111111xy connectWIFI start accept");
            this$0.socket = null;

            try {
                AssisLog.e("xy", "xyxyxyserverSocket.accept() start");
                this$0.socket = this$0.serverSocket.accept();
            } catch (Exception e) {
                AssisLog.e("xy", "xy wifi accept Exception e1==" + e);
            }

            if (this$0.socket != null) {
                try {
                    if (this$0.serverSocket != null) {
                        this$0.serverSocket.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AssisLog.e("xy", "xy connectWIFI start accept");
            }

            if (this$0.socket != null) {
                BTGlobalInfo.inputStream = this$0.socket.getInputStream();
                BTGlobalInfo.outputStream = this$0.socket.getOutputStream();
                if (ProgressUtil.assisStub != null) {
                    AssisApi.wifiConnectFlag = true;
                    ProgressUtil.assisStub.setIOS(BTGlobalInfo.inputStream, BTGlobalInfo.outputStream);
                    ProgressUtil.assisStub.startWork();

                    AssisApi.getLinkListener().connectSuccess();

                    AssisLog.e("wanghongqiao", "wanghq open bt wifi");
                    return;

                } else {
                    Log.e("homejo", "ProgressUtil.assisStub null");
                    if (!AssisApi.aidlServiceOk) {
                        // 等待助手服务绑定，最多60次
                        while (!AssisApi.aidlServiceOk) {
                            if (sleepCount < 60) {
                                try {
                                    Thread.sleep(50L);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                sleepCount++;
                            } else {
                                flag = true;
                                break;
                            }
                        }
                        if (!flag) {
                            AssisLog.e("xy", "xy wifi 助手正常工作中");
                            AssisApi.wifiConnectFlag = true;
                            ProgressUtil.assisStub.setIOS(BTGlobalInfo.inputStream, BTGlobalInfo.outputStream);
                            ProgressUtil.assisStub.startWork();
                            AssisApi.getLinkListener().connectSuccess();
                        }
                    }
                }

            }

        } catch (UnknownHostException e) {
            e.printStackTrace();
            AssisLog.e("xy", "xy 助手功能启动失败  wifi  UnknownHostException e==" + e);
            AssisApi.getLinkListener().connectFailed();
            AssisApi.wifiConnectFlag = false;

        } catch (IOException e) {
            e.printStackTrace();
            AssisLog.e("xy", "xy 助手功能启动失败  wifi  IOException e==" + e);
            AssisApi.getLinkListener().connectFailed();
            AssisApi.wifiConnectFlag = false;
        }

        this$0.serverSocket = null;
        System.gc();
    }
    
}
