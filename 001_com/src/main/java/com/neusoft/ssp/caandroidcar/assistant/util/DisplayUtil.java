package com.neusoft.ssp.caandroidcar.assistant.util;

import android.content.Context;

public class DisplayUtil {

	public static int dipToPx(Context context, float dip) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dip * scale + 0.5f);
	}
}
