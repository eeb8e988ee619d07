package com.neusoft.ssp.geelyandroid.assistant.download;

import android.content.Context;

/**
 * dp to pixel conversion by the screen density.
 */
public class DensityUtils {

	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
	}

	public static int dip2px(Context context, float dp) {
		return dpToPx(context, dp);
	}
}
