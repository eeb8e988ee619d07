/*
 * Handles connection-outcome messages on this handler's looper. what 0 means the socket is up: if
 * the stub is bound, it gets BTGlobalInfo's streams and starts; otherwise the connection fails.
 * what 1 reports failure. Any exception here ends in linkUtil.clear().
 */
package com.neusoft.ssp.assis2.core;

import android.os.Handler;
import android.os.Message;

import com.neusoft.ssp.assis2.AssisApi;

/**
 * 处理Socket消息
 * 
 * 
 */
class SocketMessageHandler extends Handler{
    
    final LinkUtil linkUtil;

    /* package */SocketMessageHandler(LinkUtil link) {
        linkUtil = link;
    }

    @Override
    public void handleMessage(Message msg) {
        // what 111 is only logged, because the switch below has no case for it.
        if (msg.what == 111) {
            AssisLog.e("hg", "hg msg.obj===" + msg.obj);
        }
        try {
            switch (msg.what) {
                case 0:// 助手服务此时已绑定则启动助手, 否则连接失败
                    // The stub can still be null if the service has not yet bound; the connection
                    // then fails and link state is reset.
                    if (ProgressUtil.assisStub == null) {
                        AssisApi.getLinkListener().connectFailed();
                        linkUtil.clear();
                        break;
                    }
                    ProgressUtil.assisStub.setIOS(BTGlobalInfo.inputStream, BTGlobalInfo.outputStream);
                    ProgressUtil.assisStub.startWork();
                    AssisApi.getLinkListener().connectSuccess();
                    break;
                case 1:
                    AssisApi.getLinkListener().connectFailed();
                    linkUtil.clear();
                    break;
            }
        } catch (Exception e) {
            AssisLog.e("hg", "hg come duankai e=" + e);
            linkUtil.clear();
        }

    }
}
