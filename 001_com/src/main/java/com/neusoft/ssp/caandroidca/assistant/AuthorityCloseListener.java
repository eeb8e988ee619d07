/*
 * Closes the Authority screen by calling finish() when its close button is clicked, without
 * setting a result.
 */
package com.neusoft.ssp.caandroidca.assistant;

import android.view.View;

/**
 * 关闭按钮监听器
 */
class AuthorityCloseListener implements View.OnClickListener {
    final Authority authority;// 权限申请窗体引用

    /**
     * 创建一个实例
     * @param authority 权限申请窗体引用
     */
    AuthorityCloseListener(Authority authority) {
        this.authority = authority;
    }

    @Override
    public void onClick(View v) {
        authority.finish();
    }
}
