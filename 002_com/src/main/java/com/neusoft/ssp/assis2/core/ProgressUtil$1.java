package com.neusoft.ssp.assis2.core;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.neusoft.ssp.aidl.MyAIDL$Stub;
import com.neusoft.ssp.assis2.AssisApi;

/**
 * 连接AIDLService服务
 * 
 * 
 */
class ProgressUtil$1 implements ServiceConnection{
    
    final ProgressUtil this$0;

    /* package */ProgressUtil$1(ProgressUtil util) {
        this$0 = util;
    }

    public void onServiceDisconnected(ComponentName name) {
        AssisLog.e("xy", "dis连接 onServiceDisconnected");
        AssisApi.getLinkListener().disConnect();
        ProgressUtil.assisStub.connectFail();
    }

    public void onServiceConnected(ComponentName name, IBinder service) {
        AssisLog.e("xy", "连接 onServiceConnected");
        AssisApi.aidlServiceOk = true;
        ProgressUtil.assisStub = (AssisStub) MyAIDL$Stub.asInterface(service);
        ProgressUtil.assisStub.setSocketObserver(new ProgressUtil$1$1(this));
        AssisLog.e("xy", "成功开启服务");
    }
    
}
