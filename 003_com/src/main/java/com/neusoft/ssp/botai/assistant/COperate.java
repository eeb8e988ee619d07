package com.neusoft.ssp.botai.assistant;

import android.app.Activity;

/**
 * 界面状态的判断
 */
public class COperate {

	/** 界面存在且没有在关闭 */
	public static boolean isAlive(Activity activity) {
		return activity != null && !activity.isFinishing();
	}
}
