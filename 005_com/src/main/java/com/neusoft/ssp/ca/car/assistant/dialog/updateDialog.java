/*
 * Shows a smaller centered dialog, 333 by 167 density-independent units, whose bt_ok view reports
 * clicks to the listener passed in. onCreate scales the size by screen density, applies it with
 * center gravity to the window, and attaches this dialog as bt_ok's click listener. onClick then
 * hands the clicked view to the listener.
 */
package com.neusoft.ssp.ca.car.assistant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.neusoft.ssp.ca.car.assistant.R;

/**
 * Dialog
 * 
 * 
 */
public class updateDialog extends Dialog implements View.OnClickListener {
	// 宽
	private int width;
	// 高
	private int height;
	private Button btn_exit;
	private Button btn_cancle;
	private Button btn_runBackground;
	private Context context;
	private updateDialogListener listener = null;

	/**
	 * 
	 * @param context
	 * @param layout
	 *            需要显示的内容布局资源
	 * @param style
	 *            主题样式，主要用户实现Dialog的效果
	 * @param listener
	 *            按钮按下事件接口
	 */
	public updateDialog(Context context, int layout, int style,
			updateDialogListener listener) {
		// The layout's OK button (bt_ok) is wired to the listener in onCreate.
		super(context, style);
		// Setting the content here, before onCreate runs, means bt_ok already exists when onCreate
		// looks it up.
		setContentView(layout);
		this.context = context;
		this.width = 333;
		// Scaled in onCreate with truncation; for example, at density 1.5, 333 becomes 499 and 167
		// becomes 250 pixels.
		this.height = 167;
		this.listener = listener;

	}

	// 获取屏幕密度
	private float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	@Override
	public void onClick(View v) {
		// The listener must be non-null, because it is called directly.
		listener.onClick(v);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 设置对象属性
		super.onCreate(savedInstanceState);
		// 设置窗口
		Window window = this.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		float d = getDensity(context);
		params.width = (int) (width * d);
		params.height = (int) (height * d);
		// 设置居中
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
		// bt_ok is used only as a View, so any view type with that id works; if the id is missing
		// from the layout, this line throws NullPointerException.
		findViewById(R.id.bt_ok).setOnClickListener(this);
	}

	public interface updateDialogListener {
		void onClick(View v);
	}
}
