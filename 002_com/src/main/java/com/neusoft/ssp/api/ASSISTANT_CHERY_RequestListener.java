package com.neusoft.ssp.api;

/**
 * 打开连接及APP请求的广播监听接口。<br>
 */
public interface ASSISTANT_CHERY_RequestListener {
    /**
     * 通知AppList信息<br>
     * 消息订阅方需要将消息内容根据具体平台进行解析
     * @param object
     */
    void notifyAppInfoList(Object object);
    /**
     * 通知AppIcon<br>
     * 消息订阅方需要将消息内容根据具体平台进行解析
     * @param object
     */
    void notifyAppIconToCar(Object object);
    /**
     * 通知AppJar<br>
     * 消息订阅方需要将消息内容根据具体平台进行解析
     * @param object
     */
    void notifyAppFileToCar(Object object);
    /**
     * 通知启动APP<br>
     * 消息订阅方需要将消息内容根据具体平台进行解析
     * @param object
     */
    void notifyAppOpen(Object object);
    /**
     * 通知关闭APP图像传输<br>
     * 消息订阅方需要将消息内容根据具体平台进行解析
     * @param object
     */
    void notifyAppMlinkClose(Object object);
}
