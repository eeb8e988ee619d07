package com.neusoft.ssp.assis2.core;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.neusoft.hclink.aoa.ServerBinder;
import com.neusoft.ssp.assis2.AssisApi;

/**
 * USB绑定漫连接Service回调
 * 
 * 
 */
/* package */class LinkUtil$6 implements ServiceConnection {

    final LinkUtil this$0;

    LinkUtil$6(LinkUtil link) {
        this$0 = link;
    }

    public void onServiceConnected(ComponentName clsName, IBinder binder) {
        this$0.isBindService = true;
        ServerBinder aoaServer = (ServerBinder) binder;
        this$0.scmanagerServer = aoaServer.getServer();
        if (this$0.scmanagerServer != null && this$0.usbOn == 0) {
            this$0.scmanagerServer.attachContext(this$0.context);
            AssisLog.e("zhang", "usbNewHclink=========22" + this$0.context);
            this$0.sendAppStatus();
        }
    }
    
    public void onServiceDisconnected(ComponentName componentName) {
        this$0.isBindService = true;
        Log.e("[home_jo]", "ka.....error send server === null");
        AssisApi.getUsbLinkListener().disConnect();
        AssisApi.usbConnectFlag = false;
        this$0.linkStop();
        this$0.scmanagerServer = null;
        ProgressUtil.assisStub.setSendServer(null);
    }
}
