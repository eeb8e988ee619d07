/*
 * Handles a tap on the remove button of a shortcut row by showing a fixed toast through the
 * adapter's context; it does not change any list.
 */
package com.neusoft.ssp.ca.car.assistant.adp;

import android.view.View;

import com.neusoft.ssp.qdriver.assistant.util.ToastUtil;

class ModifyShortcutAdpRemoveListener implements View.OnClickListener {
    ModifyShortcutAdpListener listener;
    ModifyShortcutAdpRemoveListener(ModifyShortcutAdpListener listener){
        this.listener=listener;
    }
    
    @Override
    public void onClick(View v) {
        ToastUtil.show(listener.modifyShortcutAdp.mContext, "移除该快捷方式");
    }

}
