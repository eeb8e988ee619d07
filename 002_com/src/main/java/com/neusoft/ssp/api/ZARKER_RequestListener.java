package com.neusoft.ssp.api;

/**
 * 
 *  function: Ising频道的通用请求接口
 */
public interface ZARKER_RequestListener {
    // 退出APP
    public void notifyExitApp(Object obj_info);

    // socket连接状态
    public void notifyConnectStatus(int status);

    // 获取频道列表
    public void notifyChannelList(Object obj_info);

    // 获取频道相关文章列表
    public void notifyArticleList(Object obj_info);

    // 获取相关文章的简短描述（无标题，缩略图，简单描述）
    public void notifyArticle(Object obj_info);

    // 获取相关文章的图片列表（有标题，小标题、大小、地址）
    public void notifyPicture(Object obj_info);

    // 获取相关文章内容（有标题，图片，描述等）
    public void notifyContentPicture(Object obj_info);

    // Car发送语音唤醒信息
    public void notifyWakeUp();
}
