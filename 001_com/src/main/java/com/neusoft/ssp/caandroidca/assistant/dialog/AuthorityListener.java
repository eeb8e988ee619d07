package com.neusoft.ssp.caandroidca.assistant.dialog;

import android.view.View;

/**
 * 功能描述：数据权限弹窗监听接口
 *
 * @className AuthorityListener
 */
public interface AuthorityListener {
    /**
     * 弹窗监听器
     */
    public void handleClick(View view);

}
