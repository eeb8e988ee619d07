package com.neusoft.ssp.assis2.core;

import com.neusoft.ssp.assis2.AssisApi;

/**
 * USB绑定与助手Service连接成功后与aoa建立连接 线程
 * 
 * 
 */
class LinkUtil$9 implements Runnable{
    
    final LinkUtil this$0;

    /* package */LinkUtil$9(LinkUtil link) {
        this$0 = link;
    }

    public void run() {
        AssisLog.e("zhang", "thread progressInitFlag===" + this$0.progressInitFlag);
        while (this$0.progressInitFlag) {
            if (AssisApi.aidlServiceOk && ProgressUtil.assisStub != null) {
                AssisLog.e("zhang", "thread progress scmanagerServer===" + this$0.scmanagerServer);
                ProgressUtil.assisStub.setSendServer(this$0.scmanagerServer);
                ProgressUtil.assisStub.startWork();
                AssisLog.e("xy", "hclink usb 正常工作111");
                AssisApi.usbConnectFlag = true;
                this$0.progressInitFlag = false;
                AssisLog.e("zhang", "thread bindservice progressInitFlag========"
                        + this$0.progressInitFlag);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
    
}
