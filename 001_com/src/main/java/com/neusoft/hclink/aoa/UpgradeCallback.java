/*
 * Maps firmware upgrade return codes to server actions. Codes 0 and 5 clear server.ready, which
 * stops FirmwareUploadTask's loops, and report 0 or -1 to the session. Code 2 sends upgrade
 * command 2, and code 1000 calls deviceLink.onStop. Other codes do nothing.
 */
package com.neusoft.hclink.aoa;

/**
 * 实现固件升级状态切换接口
 */
class UpgradeCallback implements UpgradeListener {
    final ScmanagerServer server;

    UpgradeCallback(ScmanagerServer server) {
        this.server = server;
    }

    @Override
    public void onAgree() {
        // 同意升级
        Logger.d("upgrade===",new String("onAgree"));
        ScmanagerServer.deviceLink.onStart();
    }

    @Override
    public void onUpgradeStatus(int ret) {
        // 固件升级流程的返回码
        Logger.d("upgrateret===", ret+"");
        if(ret==0){
            server.ready = false;
            server.session.onStateChanged(0);
        }
        if(ret==2){
            server.core.sendUpgradeCommand(2);
        }
        if(ret==1000){
            ScmanagerServer.deviceLink.onStop();
        }
        if(ret==5){
            server.ready = false;
            server.session.onStateChanged(-1);
        }
    }
}
