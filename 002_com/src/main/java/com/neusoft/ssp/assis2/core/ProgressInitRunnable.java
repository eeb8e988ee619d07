/*
 * Waits for the assistant service before starting USB work. While linkUtil.progressInitFlag is
 * true, it checks every 10 ms whether the AIDL service is bound and ProgressUtil.assisStub is set.
 * When both hold, it gives the stub linkUtil.scmanagerServer, starts it, and marks USB as
 * connected.
 */
package com.neusoft.ssp.assis2.core;

import com.neusoft.ssp.assis2.AssisApi;

/**
 * USB绑定与助手Service连接成功后与aoa建立连接 线程
 * 
 * 
 */
class ProgressInitRunnable implements Runnable{
    
    final LinkUtil linkUtil;

    /* package */ProgressInitRunnable(LinkUtil link) {
        linkUtil = link;
    }

    public void run() {
        AssisLog.e("zhang", "thread progressInitFlag===" + linkUtil.progressInitFlag);
        while (linkUtil.progressInitFlag) {
            if (AssisApi.aidlServiceOk && ProgressUtil.assisStub != null) {
                AssisLog.e("zhang", "thread progress scmanagerServer===" + linkUtil.scmanagerServer);
                ProgressUtil.assisStub.setSendServer(linkUtil.scmanagerServer);
                ProgressUtil.assisStub.startWork();
                AssisLog.e("xy", "hclink usb 正常工作111");
                AssisApi.usbConnectFlag = true;
                // Clearing the flag ends the loop, so the setup runs only once.
                linkUtil.progressInitFlag = false;
                AssisLog.e("zhang", "thread bindservice progressInitFlag========"
                        + linkUtil.progressInitFlag);
            }
            try {
                // The sleep throttles the polling. An interrupt is only printed, and the loop
                // keeps going.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
    
}
