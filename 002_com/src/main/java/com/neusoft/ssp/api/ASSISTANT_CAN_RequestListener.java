package com.neusoft.ssp.api;

/**
 * Hclink打开连接及APP请求的广播监听接口。<br>
 */
public interface ASSISTANT_CAN_RequestListener {
    /**
     * 通知：连接Hclink服务端对应安卓端
     *
     * @param object
     */
    void notifyConnectBack(Object object);

    /**
     * 通知：关闭Hclink服务端对应安卓端
     *
     * @param object
     */
    void notifyConnectExit(Object object);

    /**
     * 通知：Quit对应安卓端
     *
     * @param object
     */
    void notifyConnectQuit(Object object);

    /**
     * 通知：Hclink服务端APP列表
     *
     * @param object
     */
    void notifyAppInfoList(Object object);

    /**
     * 通知：Hclink服务端向安卓端回传APP图标
     *
     * @param object
     */
    void notifyAppIconToCar(Object object);

    /**
     * 通知：Hclink服务端向安卓端回传APP完整内容
     *
     * @param object
     */
    void notifyAppFileToCar(Object object);

    /**
     * 通知：安卓端打开APP
     *
     * @param object
     */
    void notifyAppOpen(Object object);

    /**
     * 通知：关闭Hclink服务端对应安卓端的APP镜像
     *
     * @param object
     */
    void notifyAppMlinkClose(Object object);

    /**
     * 通知：Hclink服务端主动断开蓝牙连接
     *
     * @param object
     */
    void notifyBTDisconnect(Object object);

    /**
     * 通知：Hclink服务端接收到wifi地址
     *
     * @param object
     */
    void notifyWifiAddress(Object object);

}
