package com.neusoft.ssp.botai.assistant.util;

import android.content.Context;

/**
 * dp与px的转换
 */
public class DensityUtil {

	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}
}
