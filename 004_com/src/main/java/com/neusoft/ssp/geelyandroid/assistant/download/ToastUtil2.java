/*
 * Shows short toasts through one static slot, cancelling the previous toast so that new messages
 * replace old ones instead of queueing.
 */
package com.neusoft.ssp.geelyandroid.assistant.download;

import android.content.Context;
import android.widget.Toast;

/**
 * 显示短时 toast，先取消上一个
 */
public class ToastUtil2 {

    public static Toast toast = null;

	public static void showToast(Context mContext, String message) {
		
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(mContext, message, Toast.LENGTH_SHORT);
		toast.show();
	}

}
