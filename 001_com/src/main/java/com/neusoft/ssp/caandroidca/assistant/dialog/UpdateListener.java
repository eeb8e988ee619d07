/*
 * Callback from UpdateDialog, given the view that was tapped.
 */
package com.neusoft.ssp.caandroidca.assistant.dialog;

import android.view.View;

/**
* 功能描述：更新弹窗监听接口
*
* @className UpdateListener
*/
public interface UpdateListener {
	public void handleClick(View v);
}
