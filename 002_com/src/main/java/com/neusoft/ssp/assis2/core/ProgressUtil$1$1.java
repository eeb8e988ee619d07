package com.neusoft.ssp.assis2.core;

import com.neusoft.ssp.assis2.AssisApi;

class ProgressUtil$1$1 implements SocketStatusObserver{
    
    final ProgressUtil$1 this$1;

    ProgressUtil$1$1(ProgressUtil$1 connection) {
        this$1 = connection;
    }

    public void notifyStatusError() {
        AssisLog.e("xy", "连接断开xxxxxxxxxx");
        if (AssisApi.getLinkListener() != null) {
            AssisLog.e("xy", "WIFI断开connectFailed");
            AssisApi.getLinkListener().disConnect();
            AssisApi.wifiConnectFlag = false;
            ProgressUtil.assisStub.connectFail();
            if (AssisApi.isAssistantStart && AssisApi.getAppUseListener() != null) {
                AssisApi.getAppUseListener().notifyAssistantUse("close");
                AssisApi.isAssistantStart = false;
            }
        }
        if (AssisApi.getBTConnectListener() != null) {
            AssisLog.e("xy", "蓝牙断开connectFailed");
            AssisApi.getBTConnectListener().connectFailed();
        }
    }
    
}
