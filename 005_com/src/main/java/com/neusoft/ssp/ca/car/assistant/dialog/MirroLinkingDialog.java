/*
 * Shows a centered dialog with a given layout and no buttons or listener. Its size is given in
 * density-independent units and converted to pixels by screen density. Unlike the other dialogs
 * here, it sets the window size in the constructor rather than in onCreate. The three-argument
 * constructor uses 160 by 120.
 */
package com.neusoft.ssp.ca.car.assistant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

public class MirroLinkingDialog extends Dialog {
	private static int default_width = 160;
	private static int default_height = 120;

	/**
	 * 
	 * @param context
	 * @param layout
	 *            需要显示的内容布局资源
	 * @param style
	 *            主题样式，主要用于实现Dialog的效果
	 */
	public MirroLinkingDialog(Context context, int width, int height, int layout,
			int style) {
		super(context, style);
		setContentView(layout);
		// 设置窗口
		Window window = this.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		float d = getDensity(context);
		params.width = (int) (width * d);
		// For example, the default 160 by 120 at density 3.0 becomes 480 by 360 pixels, with
		// fractions truncated by the cast.
		params.height = (int) (height * d);
		// 设置居中
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
	}

	public MirroLinkingDialog(Context context, int layout, int style) {
		this(context, default_width, default_height, layout, style);
	}

	// 获取屏幕密度
	private float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}
}
