/*
 * Callback interface with a single no-argument method, onRegist, returning nothing.
 */
package com.neusoft.ssp.api;

public interface RegistServiceListener {

    /**
     * 当添加服务都完成后回调该方法
     */
    public abstract void onRegist();

}
