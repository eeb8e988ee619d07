package com.neusoft.ssp.api;

/**
 * 
 * Describe : Monitor entry interface for Navigation

 */
public interface NAVI_RequestListener {

    /**
     * 获取导航数据
     * 
     * @param object
     */
    void notifyGetMapData(Object object);
}
