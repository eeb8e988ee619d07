package com.neusoft.ssp.caandroidca.assistant.dialog;

import android.view.View;

/**
* 功能描述：应用升级弹窗监听接口
*
* @className UpgradeListener
*/
public interface UpgradeListener {
    /**
     * 升级弹窗处理器
     */
    public void handleClick(View view);

}
