package com.neusoft.ssp.caandroidca.assistant.dialog;

import android.view.View;

/**
 * 功能描述：卸载应用弹窗监听接口
 * 
 * @className UninstallListener
 */
public interface UninstallListener {

    /**
     * 弹窗监听器
     */
    public void handleClick(View view);
}
