/*
 * Shows a centered dialog with an exit button and a cancel button. Both are routed through this
 * class's onClick to the single listener given at construction. The size is stored as 500 by 250
 * density-independent units and turned into pixels in onCreate from the screen density before the
 * window attributes are set.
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
 * 系统关闭时弹出的对话框
 * 
 *
 */
public class ExitDialog extends Dialog implements View.OnClickListener {
	// 宽
	private int width;
	// 高
	private int height;
	private Button btn_exit;
	private Button btn_cancle;
	private Button btn_runBackground;
	private Context context;
	private ExitDialogListener listener = null;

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
	public ExitDialog(Context context, int layout, int style,
			ExitDialogListener listener) {
		super(context, style);
		setContentView(layout);
		this.context = context;
		this.width = 500;
		this.height = 250;
		this.listener = listener;

	}

	// 获取屏幕密度
	private float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	@Override
	public void onClick(View v) {

		// Both buttons arrive here with the clicked view, so the listener tells exit from cancel
		// by its id. The listener must not be null.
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
		// The cast truncates; for example, at density 0.75 the width is 375 and 250 times 0.75
		// gives 187.5, which becomes 187 pixels.
		params.width = (int) (width * d);
		params.height = (int) (height * d);
		// 设置居中
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
		// The layout must provide both btn_exit and btn_cancle; if either is missing, its
		// setOnClickListener call below throws.
		btn_exit = (Button) findViewById(R.id.btn_exit);
		btn_cancle = (Button) findViewById(R.id.btn_cancle);
		btn_exit.setOnClickListener(this);
		btn_cancle.setOnClickListener(this);
	}

	/**
	 * 系统退出界面按钮事件接口
	 * 
	 * 
	 */
	public interface ExitDialogListener {
		void onClick(View v);
	}
}
