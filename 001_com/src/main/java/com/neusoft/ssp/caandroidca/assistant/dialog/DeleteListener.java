package com.neusoft.ssp.caandroidca.assistant.dialog;

import android.view.View;

/**
* 功能描述：删除应用弹窗监听接口
*
* @className DeleteListener
*/
public interface DeleteListener {
    /**
     * 删除弹窗处理器
     */
    public void handleClick(View view);

}
