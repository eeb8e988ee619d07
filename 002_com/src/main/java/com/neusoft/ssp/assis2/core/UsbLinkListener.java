/*
 * Callbacks for USB link events. Success hands over the ScmanagerServer; the other events carry no
 * data.
 */
package com.neusoft.ssp.assis2.core;

import com.neusoft.hclink.aoa.ScmanagerServer;

public interface UsbLinkListener {

    /**
     * 连接成功
     * @param scmServer
     */
    public void connectSuccess(ScmanagerServer scmServer);

    /**
     * 连接失败
     */
    public void connectFailed();

    /**
     * 连接断开
     */
    public void disConnect();

    public void closeConnectPage();
}
